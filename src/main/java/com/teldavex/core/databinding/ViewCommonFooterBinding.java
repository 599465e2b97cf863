/*
 * Gives typed access to the view_common_footer layout: the root, the cl_goto container, the iv_vip
 * image and the tv_goto text. inflate creates the views and hands the root to bind, which looks up
 * each child by id and either returns the binding or throws, naming the first absent child, so a
 * returned binding never holds a null field.
 */
package com.teldavex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.R;

public final class ViewCommonFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGoto;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final TextView tvGoto;

  private ViewCommonFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGoto, @NonNull AppCompatImageView ivVip,
      @NonNull TextView tvGoto) {
    this.rootView = rootView;
    this.clGoto = clGoto;
    this.ivVip = ivVip;
    this.tvGoto = tvGoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent only shapes the root's layout params, and the
    // root is added to it manually when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_common_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_goto;
      ConstraintLayout clGoto = ViewBindings.findChildViewById(rootView, id);
      if (clGoto == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_goto;
      TextView tvGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGoto == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root itself must be a ConstraintLayout
      // or this cast throws.
      return new ViewCommonFooterBinding((ConstraintLayout) rootView, clGoto, ivVip, tvGoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
