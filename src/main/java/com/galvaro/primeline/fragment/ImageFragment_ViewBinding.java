/*
 * Connects the three annotated view fields of ImageFragment to views found in the inflated layout,
 * and clears them on unbind. The constructor assigns each field from the source view, and unbind
 * sets the fields and its own target reference to null.
 */
package com.galvaro.primeline.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvaro.primeline.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // A view that is missing or of another type raises an exception naming the field.
    target.noImageViewGroup = Utils.findRequiredViewAsType(source, R.id.image_no_image_view_group, "field 'noImageViewGroup'", LinearLayout.class);
    target.noImageTextView = Utils.findRequiredViewAsType(source, R.id.image_no_image_tv, "field 'noImageTextView'", TextView.class);
    target.listImageView = Utils.findRequiredViewAsType(source, R.id.image_list_image, "field 'listImageView'", ListView.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noImageViewGroup = null;
    target.noImageTextView = null;
    target.listImageView = null;
  }
}
