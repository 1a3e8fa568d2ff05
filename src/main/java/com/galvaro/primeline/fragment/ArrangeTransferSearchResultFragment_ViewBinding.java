/*
 * Connects the fragment's bound fields and click handlers to its inflated layout. The constructor
 * looks up the subtitle text and three buttons by id, stores them in the fragment, and attaches
 * click listeners that call the matching handlers. unbind reverses this.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class ArrangeTransferSearchResultFragment_ViewBinding implements Unbinder {
    private ArrangeTransferSearchResultFragment target;

    /**
     * The button views are kept here so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View toSearchButtonView;
    private View nextButtonView;
    private View backButtonView;

    @UiThread
    public ArrangeTransferSearchResultFragment_ViewBinding(final ArrangeTransferSearchResultFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the message names the field.
        target.searchResult = Utils.findRequiredViewAsType(source, R.id.fragment_arrange_transfer_search_result_to_search_subtitle_text, "field 'searchResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.arrange_transfer_search_result_to_search_button, "field 'toSearchButton' and method 'onClickToSearchButton'");
        target.toSearchButton = Utils.castView(view, R.id.arrange_transfer_search_result_to_search_button, "field 'toSearchButton'", Button.class);
        toSearchButtonView = view;
        // A debouncing listener keeps a quick double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToSearchButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrange_transfer_search_result_next_button, "field 'nextButton' and method 'onClickNextButton'");
        target.nextButton = Utils.castView(view, R.id.arrange_transfer_search_result_next_button, "field 'nextButton'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrange_transfer_search_result_back_button, "field 'backButton' and method 'onClickBackButton'");
        target.backButton = Utils.castView(view, R.id.arrange_transfer_search_result_back_button, "field 'backButton'", Button.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArrangeTransferSearchResultFragment target = this.target;
        // A second unbind throws, so the fragment must call it only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchResult = null;
        target.toSearchButton = null;
        target.nextButton = null;
        target.backButton = null;

        toSearchButtonView.setOnClickListener(null);
        toSearchButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
