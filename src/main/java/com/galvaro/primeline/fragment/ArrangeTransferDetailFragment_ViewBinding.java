/*
 * Connects ArrangeTransferDetailFragment's detail text views, two column labels, two title labels
 * and two buttons to the views under a root view. The get button calls onGetButtonClick and the
 * search-result button calls onToSearchResultButtonClick. The constructor fills every field and
 * both listeners. unbind sets each field back to null and removes the listeners, and it may be
 * called only once.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class ArrangeTransferDetailFragment_ViewBinding implements Unbinder {
  private ArrangeTransferDetailFragment target;

  /**
   * Keeps the get button view so unbind can remove its listener.
   */
  private View view7f0900c4;

  /**
   * Keeps the search-result button view for the same reason.
   */
  private View view7f0900c7;

  public ArrangeTransferDetailFragment_ViewBinding(final ArrangeTransferDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view that is not a TextView, throws an exception
    // naming the field.
    target.textViewReceptionNo = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_reception_no, "field 'textViewReceptionNo'", TextView.class);
    target.textViewClient = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_client, "field 'textViewClient'", TextView.class);
    target.textViewArrangeDate = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_arrange_date, "field 'textViewArrangeDate'", TextView.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_type, "field 'textViewType'", TextView.class);
    target.textViewTroubleContent = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_trouble_content, "field 'textViewTroubleContent'", TextView.class);
    target.textViewTroubleLocLocation = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_trouble_loc_location, "field 'textViewTroubleLocLocation'", TextView.class);
    target.textViewCarModel = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_car_model, "field 'textViewCarModel'", TextView.class);
    target.textViewCarColor = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_car_color, "field 'textViewCarColor'", TextView.class);
    target.textViewModelYear = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_model_year, "field 'textViewModelYear'", TextView.class);
    target.textViewVin = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_vin, "field 'textViewVin'", TextView.class);
    target.textViewCustomerName = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_customer_name, "field 'textViewCustomerName'", TextView.class);
    target.textViewCustomerTel = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_customer_tel, "field 'textViewCustomerTel'", TextView.class);
    target.textViewTroubleDetailContent = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_trouble_detail_content, "field 'textViewTroubleDetailContent'", TextView.class);
    target.textViewCarryDestname = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_carry_destname, "field 'textViewCarryDestname'", TextView.class);
    target.textViewCarryDestTel = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_carry_desttel, "field 'textViewCarryDestTel'", TextView.class);
    // The id for textViewCarryDestAddress is carry_dDestaddress as written; changing the layout id
    // means changing this line too.
    target.textViewCarryDestAddress = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_detail_carry_dDestaddress, "field 'textViewCarryDestAddress'", TextView.class);
    // These two fields are bound to ids with the fragment_accident_transfer_detail prefix, not the
    // arrange prefix used by the fields above.
    target.textViewNumberOfPassengers = Utils.findRequiredViewAsType(source, R.id.fragment_accident_transfer_detail_number_of_passengers, "field 'textViewNumberOfPassengers'", TextView.class);
    target.textViewDetailService = Utils.findRequiredViewAsType(source, R.id.fragment_accident_transfer_detail_service, "field 'textViewDetailService'", TextView.class);
    // The same view serves as the getButton field and as the click source for onGetButtonClick, so
    // one lookup covers both.
    view = Utils.findRequiredView(source, R.id.fragment_arrange_transfer_detail_get_button, "field 'getButton' and method 'onGetButtonClick'");
    target.getButton = Utils.castView(view, R.id.fragment_arrange_transfer_detail_get_button, "field 'getButton'", Button.class);
    view7f0900c4 = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap calls
    // onGetButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetButtonClick();
      }
    });
    // The search-result button is bound the same way: one lookup fills the field and carries the
    // click handler.
    view = Utils.findRequiredView(source, R.id.fragment_arrange_transfer_detail_to_search_result_button, "field 'toSearchResultButton' and method 'onToSearchResultButtonClick'");
    target.toSearchResultButton = Utils.castView(view, R.id.fragment_arrange_transfer_detail_to_search_result_button, "field 'toSearchResultButton'", Button.class);
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks on this button go to onToSearchResultButtonClick on the fragment.
        target.onToSearchResultButtonClick();
      }
    });
    // The column and title labels are bound after the buttons, with the same required-lookup
    // rules.
    target.column0 = Utils.findRequiredViewAsType(source, R.id.column0, "field 'column0'", TextView.class);
    target.column1 = Utils.findRequiredViewAsType(source, R.id.column1, "field 'column1'", TextView.class);
    target.title_no = Utils.findRequiredViewAsType(source, R.id.title_no, "field 'title_no'", TextView.class);
    target.title_section = Utils.findRequiredViewAsType(source, R.id.title_section, "field 'title_section'", TextView.class);
  }

  @Override
  public void unbind() {
    ArrangeTransferDetailFragment target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is set back to null, so the fragment keeps no reference to
    // these views after unbind.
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
    target.getButton = null;
    target.toSearchResultButton = null;
    target.column0 = null;
    target.column1 = null;
    target.title_no = null;
    target.title_section = null;

    // Removing the listeners stops both buttons from calling into the fragment after unbind.
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
