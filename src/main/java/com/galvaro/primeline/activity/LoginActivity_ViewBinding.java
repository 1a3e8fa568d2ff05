/*
 * Binds LoginActivity's views and click handlers to its layout in the ButterKnife Unbinder style.
 * The constructor looks up the two text fields and the login button by id, failing if any is
 * missing. It then attaches debounced listeners that call doLogin and clearEditText. unbind
 * reverses this by clearing the fields and detaching the listeners, and it may run only once.
 */
package com.galvaro.primeline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;
  private View clearButtonView;

  /**
   * Binds against the window's decor view, so it must be called after the activity has set its
   * content view.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.user_id = Utils.findRequiredViewAsType(source, R.id.login_edit_text_user_id, "field 'user_id'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_edit_text_password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_button_login, "field 'loginButton' and method 'doLogin'");
    target.loginButton = Utils.castView(view, R.id.login_button_login, "field 'loginButton'", Button.class);

    // The clicked views are kept so that unbind can detach their listeners later.
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    // The clear button is looked up only to attach its listener; no field on the activity holds
    // it.
    view = Utils.findRequiredView(source, R.id.login_button_clear, "method 'clearEditText'");

    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEditText();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_id = null;
    target.password = null;
    target.loginButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
