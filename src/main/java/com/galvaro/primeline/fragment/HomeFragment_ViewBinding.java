/*
 * Binds HomeFragment's fields to views found in an inflated layout, and routes clicks on the wait,
 * work, delivery and rest buttons to the fragment's handler methods. The constructor looks up
 * every view by id and assigns it to the target fragment. Four clickable views are also kept here
 * so unbind can detach their listeners. unbind clears all bindings and must be called only once.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These four fields exist only so unbind can remove the click listeners; the fragment holds its
   * own references.
   */
  private View waitButtonView;

  private View workButtonView;

  private View deliveryButtonView;

  private View restButtonView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source layout, and the description
    // string is used in that error message.
    view = Utils.findRequiredView(source, R.id.home_status_wait_button, "field 'waitButton' and method 'onHomeStatusWaitButton'");
    target.waitButton = Utils.castView(view, R.id.home_status_wait_button, "field 'waitButton'", Button.class);
    waitButtonView = view;
    // A debounced listener drops further clicks until it re-enables itself, so a quick double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeStatusWaitButton();
      }
    });
    // The movement button gets no click listener here, so no view reference is kept for it.
    target.movementButton = Utils.findRequiredViewAsType(source, R.id.home_status_movement_button, "field 'movementButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.home_status_work_button, "field 'workButton' and method 'onHomeStatusWorkButton'");
    target.workButton = Utils.castView(view, R.id.home_status_work_button, "field 'workButton'", Button.class);
    workButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeStatusWorkButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_status_delivery_button, "field 'deliveryButton' and method 'onHomeStatusDeviveryButton'");
    target.deliveryButton = Utils.castView(view, R.id.home_status_delivery_button, "field 'deliveryButton'", Button.class);
    deliveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeStatusDeviveryButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_status_rest_button, "field 'restButton' and method 'onHomeStatusRestButton'");
    target.restButton = Utils.castView(view, R.id.home_status_rest_button, "field 'restButton'", Button.class);
    restButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeStatusRestButton();
      }
    });
    // The four text views are bound without listeners, so unbind only has to null them.
    target.staffName = Utils.findRequiredViewAsType(source, R.id.home_staff_name_text, "field 'staffName'", TextView.class);
    target.carName = Utils.findRequiredViewAsType(source, R.id.home_car_name_text, "field 'carName'", TextView.class);
    target.mobileTel = Utils.findRequiredViewAsType(source, R.id.home_mobile_tel_text, "field 'mobileTel'", TextView.class);
    target.notificationMobileTel = Utils.findRequiredViewAsType(source, R.id.home_notification_mobile_tel_text, "field 'notificationMobileTel'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waitButton = null;
    target.movementButton = null;
    target.workButton = null;
    target.deliveryButton = null;
    target.restButton = null;
    target.staffName = null;
    target.carName = null;
    target.mobileTel = null;
    target.notificationMobileTel = null;

    // The anonymous listeners capture the fragment, so removing them from the views stops those
    // views from keeping the fragment reachable.
    waitButtonView.setOnClickListener(null);
    waitButtonView = null;
    workButtonView.setOnClickListener(null);
    workButtonView = null;
    deliveryButtonView.setOnClickListener(null);
    deliveryButtonView = null;
    restButtonView.setOnClickListener(null);
    restButtonView = null;
  }
}
