/*
 * ButterKnife.bind in the fragment's onCreateView creates this binding, and the constructor looks
 * up each annotated view by id in the inflated layout and assigns it to the fragment. It throws if
 * an id is missing or the view has the wrong type. The back button's click listener is installed
 * here, and the raw button view is kept so unbind can remove that listener later. unbind, called
 * from the fragment's onDestroy, nulls every view field and may run only once.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

/**
 * Connects the fragment's annotated fields to views in the inflated layout and wires the back
 * button to backToSearchResult. unbind undoes both.
 */
public class ArrangeHistoryDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ArrangeHistoryDetailFragment target;

  /**
   * Held separately because unbind clears the fragment's button field before it removes the
   * listener.
   */
  private View historySearchResultButtonView;

  public ArrangeHistoryDetailFragment_ViewBinding(final ArrangeHistoryDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the
    // layout or the view is not a TextView.
    target.textViewReceptionNo = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_reception_no, "field 'textViewReceptionNo'", TextView.class);
    target.textViewClient = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_client, "field 'textViewClient'", TextView.class);
    target.textViewArrangeDate = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_arrange_date, "field 'textViewArrangeDate'", TextView.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_type, "field 'textViewType'", TextView.class);
    target.textViewTroubleContent = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_trouble_content, "field 'textViewTroubleContent'", TextView.class);
    target.textViewTroubleLocLocation = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_trouble_loc_location, "field 'textViewTroubleLocLocation'", TextView.class);
    target.textViewCarModel = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_car_model, "field 'textViewCarModel'", TextView.class);
    target.textViewCarColor = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_car_color, "field 'textViewCarColor'", TextView.class);
    target.textViewModelYear = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_model_year, "field 'textViewModelYear'", TextView.class);
    target.textViewVin = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_vin, "field 'textViewVin'", TextView.class);
    target.textViewCustomerName = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_customer_name, "field 'textViewCustomerName'", TextView.class);
    target.textViewCustomerTel = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_customer_tel, "field 'textViewCustomerTel'", TextView.class);
    target.textViewTroubleDetailContent = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_trouble_detail_content, "field 'textViewTroubleDetailContent'", TextView.class);
    target.textViewCarryDestname = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_carry_destname, "field 'textViewCarryDestname'", TextView.class);
    target.textViewCarryDestTel = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_carry_desttel, "field 'textViewCarryDestTel'", TextView.class);
    target.textViewCarryDestAddress = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_carry_dDestaddress, "field 'textViewCarryDestAddress'", TextView.class);
    target.textViewNumberOfPassengers = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_number_of_passengers, "field 'textViewNumberOfPassengers'", TextView.class);
    target.textViewDetailService = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_service, "field 'textViewDetailService'", TextView.class);
    target.textViewfin_date = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_arrange_fin_date, "field 'textViewfin_date'", TextView.class);
    target.textViewfin_status = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_detail_fin_status, "field 'textViewfin_status'", TextView.class);
    View view;
    // The button is found and cast in two steps because the same view also gets the click
    // listener; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.fragment_arrange_history_detail_searchlist_button, "field 'historySearchResultButton' and method 'backToSearchResult'");
    target.historySearchResultButton = Utils.castView(view, R.id.fragment_arrange_history_detail_searchlist_button, "field 'historySearchResultButton'", Button.class);
    historySearchResultButtonView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // first one, so a double tap does not call backToSearchResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Forwards to the fragment, which passes the tap on to its host listener if one is set.
        target.backToSearchResult();
      }
    });
    // These four views are read and resized by setTextDate to line the header titles up with their
    // columns.
    target.column0 = Utils.findRequiredViewAsType(source, R.id.column0, "field 'column0'", TextView.class);
    target.column1 = Utils.findRequiredViewAsType(source, R.id.column1, "field 'column1'", TextView.class);
    target.title_no = Utils.findRequiredViewAsType(source, R.id.title_no, "field 'title_no'", TextView.class);
    target.title_section = Utils.findRequiredViewAsType(source, R.id.title_section, "field 'title_section'", TextView.class);
  }

  @Override
  public void unbind() {
    ArrangeHistoryDetailFragment target = this.target;
    // A second call throws, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so nothing may touch them until a new bind.
    target.textViewReceptionNo = null;
    target.textViewClient = null;
    target.textViewArrangeDate = null;
    target.textViewType = null;
    target.textViewTroubleContent = null;
    target.textViewTroubleLocLocation = null;
    target.textViewCarModel = null;
    target.textViewCarColor = null;
    target.textViewModelYear = null;
    target.textViewVin = null;
    target.textViewCustomerName = null;
    target.textViewCustomerTel = null;
    target.textViewTroubleDetailContent = null;
    target.textViewCarryDestname = null;
    target.textViewCarryDestTel = null;
    target.textViewCarryDestAddress = null;
    target.textViewNumberOfPassengers = null;
    target.textViewDetailService = null;
    target.textViewfin_date = null;
    target.textViewfin_status = null;
    target.historySearchResultButton = null;
    target.column0 = null;
    target.column1 = null;
    target.title_no = null;
    target.title_section = null;

    // Removing the listener stops the button from holding the anonymous listener and, through it,
    // the fragment.
    historySearchResultButtonView.setOnClickListener(null);
    historySearchResultButtonView = null;
  }
}
