/*
 * Binds the item_vip_price layout, which nests a second ConstraintLayout (clContainer) inside the
 * root. The layout also holds five TextViews for type, recommendation, total, original and per-day
 * price. Inflation goes through bind, which looks each child up by ID. bind throws with the first
 * missing ID's resource name rather than returning a partial binding. The root and clContainer are
 * distinct views, reached through getRoot and the public field respectively.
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

public final class ItemVipPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An inner container, separate from rootView. Styling or selection changes applied here leave
   * the outer root untouched.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvPriceEveryday;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final TextView tvPriceTotal;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvType;

  private ItemVipPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvPriceEveryday,
      @NonNull TextView tvPriceOrigin, @NonNull TextView tvPriceTotal,
      @NonNull TextView tvRecommend, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvPriceEveryday = tvPriceEveryday;
    this.tvPriceOrigin = tvPriceOrigin;
    this.tvPriceTotal = tvPriceTotal;
    this.tvRecommend = tvRecommend;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build matching layout params. The manual
    // addView below then attaches only if the caller asked.
    View root = inflater.inflate(R.layout.item_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order: cl_container, tv_price_everyday, tv_price_origin, tv_price_total,
    // tv_recommend, tv_type. If the first four succeed and tv_recommend is missing, id ends as
    // tv_recommend and the block exits to the throw.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.tv_price_everyday;
      TextView tvPriceEveryday = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceEveryday == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      TextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_price_total;
      TextView tvPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemVipPriceBinding((ConstraintLayout) rootView, clContainer, tvPriceEveryday,
          tvPriceOrigin, tvPriceTotal, tvRecommend, tvType);
    }
    // Turns the integer ID into its resource name so the failure message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
