/*
 * Binds the views of the activity_preview layout to typed final fields, including a SurfaceView
 * and a ViewfinderView. The inflate methods inflate the layout and pass the root to bind, and bind
 * can also be used on a root inflated elsewhere. bind resolves eight ids in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. Fields are final and set only
 * through the private constructor.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.camera.ViewfinderView;
import com.teldavex.smxzs.R;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ViewfinderView fvRender;

  @NonNull
  public final AppCompatImageView ivCapture;

  @NonNull
  public final SurfaceView svPreview;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFlash;

  /**
   * Private so that bind, which refuses to build a binding while any view is missing, is the only
   * way to create one.
   */
  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clHeader,
      @NonNull ViewfinderView fvRender, @NonNull AppCompatImageView ivCapture,
      @NonNull SurfaceView svPreview, @NonNull TextView tvAlbum, @NonNull TextView tvCancel,
      @NonNull TextView tvFlash) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clHeader = clHeader;
    this.fvRender = fvRender;
    this.ivCapture = ivCapture;
    this.svPreview = svPreview;
    this.tvAlbum = tvAlbum;
    this.tvCancel = tvCancel;
    this.tvFlash = tvFlash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes do not apply until the caller adds
   * the root to a parent.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build matching LayoutParams while
    // still returning the inflated root.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup that fails breaks out with id already set, so only the first missing view is
    // reported. Example: if sv_preview is absent, the four ids before it are found, id becomes
    // sv_preview, and tv_album, tv_cancel and tv_flash are never looked up.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.fv_render;
      ViewfinderView fvRender = ViewBindings.findChildViewById(rootView, id);
      if (fvRender == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      AppCompatImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_flash;
      TextView tvFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvFlash == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, clBottom, clHeader, fvRender,
          ivCapture, svPreview, tvAlbum, tvCancel, tvFlash);
    }
    // Reached only through a break; the numeric id is turned into its package:type/name form so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
