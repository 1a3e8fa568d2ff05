/*
 * Connects the activity's annotated fields to views looked up by id under a root view. It routes
 * register-button clicks to registCarAndUserInfo through ButterKnife's debouncing click listener.
 * The one-argument constructor uses the activity window's decor view as that root. unbind clears
 * every bound field and the click listener and may be called only once.
 */
package com.galvaro.primeline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class RegistCarAndUserInfoActivity_ViewBinding implements Unbinder {
  private RegistCarAndUserInfoActivity target;

  private View registButtonView;

  public RegistCarAndUserInfoActivity_ViewBinding(RegistCarAndUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistCarAndUserInfoActivity_ViewBinding(final RegistCarAndUserInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.staffName = Utils.findRequiredViewAsType(source, R.id.regist_car_and_user_info_plain_text_staff_name_value, "field 'staffName'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.regist_car_and_user_info_plain_text_company_name_value, "field 'companyName'", TextView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.regist_car_and_user_info_spinner_car_type, "field 'carType'", Spinner.class);
    target.contactInfomation = Utils.findRequiredViewAsType(source, R.id.regist_car_and_user_info_spinner_contact_infomation, "field 'contactInfomation'", Spinner.class);
    target.notificationDestination = Utils.findRequiredViewAsType(source, R.id.regist_car_and_user_info_spinner_notification_destination, "field 'notificationDestination'", Spinner.class);
    // One lookup serves both the field and the click handler. The view is also kept in
    // registButtonView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.regist_car_and_user_info_button_regist, "field 'registButton' and method 'registCarAndUserInfo'");
    target.registButton = Utils.castView(view, R.id.regist_car_and_user_info_button_regist, "field 'registButton'", Button.class);
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registCarAndUserInfo();
      }
    });
  }

  @Override
  public void unbind() {
    RegistCarAndUserInfoActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffName = null;
    target.companyName = null;
    target.carType = null;
    target.contactInfomation = null;
    target.notificationDestination = null;
    target.registButton = null;

    registButtonView.setOnClickListener(null);
    registButtonView = null;
  }
}
