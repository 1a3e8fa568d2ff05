/*
 * Connects the finish screen's four buttons to AccidentDetailEndFragment: the constructor looks
 * each one up in the inflated view by id, stores it in the fragment's matching field and attaches
 * a click listener that calls the fragment's handler, and unbind reverses all of it.
 * ButterKnife.bind creates this object in onCreateView, and the fragment's onDestroy calls unbind.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class AccidentDetailEndFragment_ViewBinding implements Unbinder {
  private AccidentDetailEndFragment target;

  /**
   * The views are kept apart from the fragment fields so unbind can still detach their listeners
   * after those fields are cleared.
   */
  private View detailButtonView;
  private View endOfWorkButtonView;
  private View endOfWorkImageButtonView;
  private View tempArrangeImageButtonView;

  public AccidentDetailEndFragment_ViewBinding(final AccidentDetailEndFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.accident_detail_end_detail_button, "field 'detailButton' and method 'showDetail'");
    target.detailButton = Utils.castView(view, R.id.accident_detail_end_detail_button, "field 'detailButton'", Button.class);
    detailButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.accident_detail_end_end_of_work_button, "field 'endOfWorkNutton' and method 'endOfWork'");
    target.endOfWorkNutton = Utils.castView(view, R.id.accident_detail_end_end_of_work_button, "field 'endOfWorkNutton'", Button.class);
    endOfWorkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endOfWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.accident_detail_end_end_of_work_imagebutton, "field 'endOfWorkImageButton' and method 'finishwork'");
    target.endOfWorkImageButton = Utils.castView(view, R.id.accident_detail_end_end_of_work_imagebutton, "field 'endOfWorkImageButton'", Button.class);
    endOfWorkImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishwork();
      }
    });
    view = Utils.findRequiredView(source, R.id.accident_detail_end_temp_arrange_imagebutton, "field 'tempArrangeImagebutton' and method 'TempArrange'");
    target.tempArrangeImagebutton = Utils.castView(view, R.id.accident_detail_end_temp_arrange_imagebutton, "field 'tempArrangeImagebutton'", Button.class);
    tempArrangeImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TempArrange();
      }
    });
  }

  @Override
  public void unbind() {
    AccidentDetailEndFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailButton = null;
    target.endOfWorkNutton = null;
    target.endOfWorkImageButton = null;
    target.tempArrangeImagebutton = null;

    // Removing the listeners means the views no longer call back into the released fragment.
    detailButtonView.setOnClickListener(null);
    detailButtonView = null;
    endOfWorkButtonView.setOnClickListener(null);
    endOfWorkButtonView = null;
    endOfWorkImageButtonView.setOnClickListener(null);
    endOfWorkImageButtonView = null;
    tempArrangeImageButtonView.setOnClickListener(null);
    tempArrangeImageButtonView = null;
  }
}
