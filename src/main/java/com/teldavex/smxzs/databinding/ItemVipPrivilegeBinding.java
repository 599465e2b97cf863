/*
 * Binds the item_vip_privilege layout: an image for the user column and TextViews for the feature
 * and VIP columns, under a ConstraintLayout root. The inflate overloads inflate the layout and
 * pass the result to bind. bind resolves each child by ID and either returns a complete binding or
 * throws naming the first absent view.
 */
package com.teldavex.smxzs.databinding;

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

import com.teldavex.smxzs.R;

public final class ItemVipPrivilegeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An image is used here, while the matching title row holds a TextView under the user ID.
   */
  @NonNull
  public final AppCompatImageView ivUser;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvVip;

  private ItemVipPrivilegeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUser, @NonNull TextView tvFeature, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.ivUser = ivUser;
    this.tvFeature = tvFeature;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached manually below only when attachToParent is true; the parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_vip_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPrivilegeBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_user, tv_feature, tv_vip. A break leaves id at the failed lookup, so missing
    // tv_feature and tv_vip together reports only tv_feature.
    missingId: {
      id = R.id.iv_user;
      AppCompatImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_feature;
      TextView tvFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemVipPrivilegeBinding((ConstraintLayout) rootView, ivUser, tvFeature, tvVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
