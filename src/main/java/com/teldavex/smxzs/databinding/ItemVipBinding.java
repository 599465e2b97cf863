/*
 * Gives typed access to the item_vip layout: a title image, an "open" text and a price text under
 * a ConstraintLayout root. inflate builds the view tree and hands it to bind. bind looks up the
 * three children in a fixed order and returns a binding only when all three exist. Otherwise it
 * throws with the resource name of the first ID it failed to find.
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

public final class ItemVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPrice;

  private ItemVipBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivTitle,
      @NonNull TextView tvOpen, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.tvOpen = tvOpen;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is inflated detached, with no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the branch below, even when a parent is supplied, so that
    // parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_title, tv_open, tv_price. A break jumps past the return with id still set to
    // the failing lookup, so a row lacking tv_open reports tv_open even if tv_price is also
    // absent.
    missingId: {
      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemVipBinding((ConstraintLayout) rootView, ivTitle, tvOpen, tvPrice);
    }
    // getResourceName gives the full "package:type/entry" name, which is more readable in the
    // exception than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
