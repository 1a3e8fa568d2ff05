/*
 * Connects ArrangeTransferFragment's annotated fields and click handlers to its inflated layout.
 * The constructor looks up each view by id and assigns it to the fragment's field. For the four
 * clickable views it also installs a DebouncingOnClickListener that forwards to the matching
 * fragment method. Those views are kept in fields so unbind can later detach their listeners and
 * null every assignment, which it allows only once.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class ArrangeTransferFragment_ViewBinding implements Unbinder {
  private ArrangeTransferFragment target;

  private View view2131296333;

  private View view2131296335;

  private View view2131296339;

  private View view2131296334;

  public ArrangeTransferFragment_ViewBinding(final ArrangeTransferFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has the wrong type; the description string names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.arrange_transfer_clear_button, "field 'clearButton' and method 'clearSearchCondition'");
    target.clearButton = Utils.castView(view, R.id.arrange_transfer_clear_button, "field 'clearButton'", Button.class);
    view2131296333 = view;
    // DebouncingOnClickListener swallows rapid repeated clicks, so a quick double tap does not run
    // clearSearchCondition twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrange_transfer_search_button, "field 'searchButton' and method 'searchArrange'");
    target.searchButton = Utils.castView(view, R.id.arrange_transfer_search_button, "field 'searchButton'", Button.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchArrange();
      }
    });
    // The spinner and car number field have no click handler, so no reference to them is kept for
    // unbind.
    target.arrangeTarget = Utils.findRequiredViewAsType(source, R.id.arrange_transfer_arrange_target, "field 'arrangeTarget'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.arrange_transfer_start_date, "field 'startDate' and method 'onClickStartDate'");
    target.startDate = Utils.castView(view, R.id.arrange_transfer_start_date, "field 'startDate'", TextView.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrange_transfer_end_date, "field 'endtDate' and method 'onClickEndDate'");
    target.endtDate = Utils.castView(view, R.id.arrange_transfer_end_date, "field 'endtDate'", TextView.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate();
      }
    });
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.arrange_transfer_car_number, "field 'carNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    ArrangeTransferFragment target = this.target;
    // target is cleared before anything else, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearButton = null;
    target.searchButton = null;
    target.arrangeTarget = null;
    target.startDate = null;
    target.endtDate = null;
    target.carNumber = null;

    // Detaching the listeners removes the views' references back to the fragment through the
    // forwarding click handlers.
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
