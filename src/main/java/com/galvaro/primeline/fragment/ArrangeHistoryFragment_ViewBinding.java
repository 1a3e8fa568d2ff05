/*
 * Connects ArrangeHistoryFragment's subtitle text view and its back and next buttons to the views
 * under a root view, and routes each button's click to the fragment's page handler. The
 * constructor fills the fields and listeners; unbind clears them again and may run only once.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class ArrangeHistoryFragment_ViewBinding implements Unbinder {
  private ArrangeHistoryFragment target;

  /**
   * Keeps the back button view so unbind can remove its click listener; the next field does the
   * same for the next button.
   */
  private View view7f090049;

  private View view7f09004a;

  public ArrangeHistoryFragment_ViewBinding(final ArrangeHistoryFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the field, when the id is missing or the view has the wrong type.
    target.textViewSubTitle = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_history_result_to_search_subtitle_text, "field 'textViewSubTitle'", TextView.class);
    // The back button calls onClickBackButton and the next button calls onClickNextButton,
    // matching the @OnClick ids in the fragment.
    view = Utils.findRequiredView(source, R.id.arrange_history_result_back_button, "field 'buttonBefore' and method 'onClickBackButton'");
    target.buttonBefore = Utils.castView(view, R.id.arrange_history_result_back_button, "field 'buttonBefore'", Button.class);
    view7f090049 = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap changes the
    // page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrange_history_result_next_button, "field 'buttonNext' and method 'onClickNextButton'");
    target.buttonNext = Utils.castView(view, R.id.arrange_history_result_next_button, "field 'buttonNext'", Button.class);
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextButton();
      }
    });
  }

  @Override
  public void unbind() {
    ArrangeHistoryFragment target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSubTitle = null;
    target.buttonBefore = null;
    target.buttonNext = null;

    // Removing the listeners stops the buttons from holding a reference to the fragment.
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
  }
}
