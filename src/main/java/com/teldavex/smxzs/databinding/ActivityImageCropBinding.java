/*
 * Gives typed access to the activity_image_crop layout: a bottom container, an ImageCropView, two
 * text views and the shared title bar. inflate creates the tree and hands its root to bind, which
 * looks up the five required children in order, binds the included title view separately, and then
 * constructs the object. A missing ID jumps out of the labeled block to a NullPointerException
 * carrying that ID's resource name.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.core.view.imageeditor.ImageCropView;
import com.teldavex.smxzs.R;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * The only custom view type here; if the view under cv_image is not an ImageCropView, the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ImageCropView cvImage;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFull;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ActivityImageCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageCropView cvImage,
      @NonNull TextView tvConfirm, @NonNull TextView tvFull,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.cvImage = cvImage;
    this.tvConfirm = tvConfirm;
    this.tvFull = tvFull;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must place getRoot into a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the message after a break names the ID that was not found.
    int id;
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cv_image;
      ImageCropView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_full;
      TextView tvFull = ViewBindings.findChildViewById(rootView, id);
      if (tvFull == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      return new ActivityImageCropBinding((ConstraintLayout) rootView, clBottom, cvImage,
          tvConfirm, tvFull, binding_viewTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
