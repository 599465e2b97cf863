/*
 * Gives R.layout.activity_ar_preview typed fields for its root and five required child views. Both
 * inflate overloads inflate the layout unattached, add it to the parent only when asked, and pass
 * the root to bind. bind looks up each child in turn and builds the binding only when every one is
 * found. The first view that is absent ends the lookups with a NullPointerException that names its
 * resource.
 */
package com.quatemex.ar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatemex.ar.R;

/**
 * Binding for R.layout.activity_ar_preview. The AR fragment fills the container; the bottom bar
 * holds add and undo.
 */
public final class ActivityArPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FragmentContainerView fcvContainer;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivRepeal;

  @NonNull
  public final TextView tvTips;

  private ActivityArPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull FragmentContainerView fcvContainer,
      @NonNull ImageView ivAdd, @NonNull ImageView ivRepeal, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.fcvContainer = fcvContainer;
    this.ivAdd = ivAdd;
    this.ivRepeal = ivRepeal;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is done separately so the
    // view returned is the layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view it was
    // seeking, so the message after the block names exactly that view.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvContainer == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_repeal;
      ImageView ivRepeal = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeal == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout; any other root makes this cast throw
      // ClassCastException.
      return new ActivityArPreviewBinding((ConstraintLayout) rootView, clBottom, fcvContainer,
          ivAdd, ivRepeal, tvTips);
    }
    // Reached only through a break. getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
