/*
 * Binds the item_vip_privilege_title layout: three TextViews for feature, user and VIP column
 * headings under a ConstraintLayout root. Callers inflate through the overloads or pass an
 * existing view to bind. bind resolves the three IDs in order and throws naming the first it
 * cannot find. Unlike the privilege row, the user column here is a TextView, so it has the ID
 * tv_user.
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

import com.teldavex.smxzs.R;

public final class ItemVipPrivilegeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvVip;

  private ItemVipPrivilegeTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFeature, @NonNull TextView tvUser, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.tvFeature = tvFeature;
    this.tvUser = tvUser;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPrivilegeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPrivilegeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching lets the inflater derive layout params. The explicit
    // addView below handles attachment.
    View root = inflater.inflate(R.layout.item_vip_privilege_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPrivilegeTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_feature, tv_user, tv_vip. On a break, id still holds the ID that failed, e.g.
    // tv_user when only tv_feature was found.
    missingId: {
      id = R.id.tv_feature;
      TextView tvFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemVipPrivilegeTitleBinding((ConstraintLayout) rootView, tvFeature, tvUser, tvVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
