/*
 * Binds the dialog_vip_upgrade layout to typed references for fourteen views under a
 * ConstraintLayout root. Either inflate overload inflates the layout and passes the root to bind.
 * bind checks the ids in a fixed order and constructs the object only when every one is found. The
 * fields are public and final, so each keeps referring to the view found at bind time for the life
 * of the binding.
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

public final class DialogVipUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAlipay;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatImageView ivWepay;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpgradeDesc;

  @NonNull
  public final TextView tvUpgradeTitle;

  @NonNull
  public final TextView tvWepay;

  /**
   * Typed only as View, so whatever view class sits under view_bg is accepted without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private DialogVipUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAlipay, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivVip, @NonNull AppCompatImageView ivWepay,
      @NonNull TextView tvAlipay, @NonNull TextView tvLimit, @NonNull TextView tvOpen,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceOrigin, @NonNull TextView tvTitle,
      @NonNull TextView tvUpgradeDesc, @NonNull TextView tvUpgradeTitle,
      @NonNull TextView tvWepay, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivAlipay = ivAlipay;
    this.ivClose = ivClose;
    this.ivVip = ivVip;
    this.ivWepay = ivWepay;
    this.tvAlipay = tvAlipay;
    this.tvLimit = tvLimit;
    this.tvOpen = tvOpen;
    this.tvPrice = tvPrice;
    this.tvPriceOrigin = tvPriceOrigin;
    this.tvTitle = tvTitle;
    this.tvUpgradeDesc = tvUpgradeDesc;
    this.tvUpgradeTitle = tvUpgradeTitle;
    this.tvWepay = tvWepay;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own ConstraintLayout root, not
    // parent. Attaching happens below instead, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vip_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipUpgradeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.iv_alipay;
      AppCompatImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_wepay;
      AppCompatImageView ivWepay = ViewBindings.findChildViewById(rootView, id);
      if (ivWepay == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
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

      id = R.id.tv_price_origin;
      TextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_desc;
      TextView tvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeDesc == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_title;
      TextView tvUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTitle == null) {
        break missingId;
      }

      id = R.id.tv_wepay;
      TextView tvWepay = ViewBindings.findChildViewById(rootView, id);
      if (tvWepay == null) {
        break missingId;
      }

      // view_bg is the last id checked; reaching the constructor means all fourteen lookups
      // succeeded.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root fails with a ClassCastException,
      // not the missing-id message.
      return new DialogVipUpgradeBinding((ConstraintLayout) rootView, ivAlipay, ivClose, ivVip,
          ivWepay, tvAlipay, tvLimit, tvOpen, tvPrice, tvPriceOrigin, tvTitle, tvUpgradeDesc,
          tvUpgradeTitle, tvWepay, viewBg);
    }
    // Example: with tv_limit and tv_price both missing, tv_limit is checked first, so the message
    // names it and the tv_price lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
