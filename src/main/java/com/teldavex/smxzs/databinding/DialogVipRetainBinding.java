/*
 * Binds the dialog_vip_retain layout, whose root is a CardView, to typed references for nine views
 * and two nested bindings. The inflate overloads inflate the layout and hand its root to bind.
 * bind checks each id in a fixed order and wraps the two included views in their own binding
 * classes; only then does it call the private constructor. A missing id stops binding at that
 * point and throws with that id's resource name, so later ids are never checked.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.smxzs.R;

public final class DialogVipRetainBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AppCompatImageView ivAlipay;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivWepay;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvOpenTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWepay;

  /**
   * Holds the binding of the view under view_countdown rather than the raw view, so callers reach
   * the inner views through this object.
   */
  @NonNull
  public final ItemVipCountdownBinding viewCountdown;

  @NonNull
  public final ItemVipPriceBinding viewPrice;

  private DialogVipRetainBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clHeader, @NonNull AppCompatImageView ivAlipay,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivWepay,
      @NonNull TextView tvAlipay, @NonNull TextView tvOpen, @NonNull TextView tvOpenTips,
      @NonNull TextView tvTitle, @NonNull TextView tvWepay,
      @NonNull ItemVipCountdownBinding viewCountdown, @NonNull ItemVipPriceBinding viewPrice) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivAlipay = ivAlipay;
    this.ivClose = ivClose;
    this.ivWepay = ivWepay;
    this.tvAlipay = tvAlipay;
    this.tvOpen = tvOpen;
    this.tvOpenTips = tvOpenTips;
    this.tvTitle = tvTitle;
    this.tvWepay = tvWepay;
    this.viewCountdown = viewCountdown;
    this.viewPrice = viewPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root's layout_ attributes are not resolved against any
    // container, and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's CardView root rather than parent, which
    // the cast in bind relies on. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_vip_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipRetainBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // Breaking out of this labeled block skips the constructor and goes to the error path. The
    // success path returns from within the block.
    missingId: {
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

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

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_open_tips;
      TextView tvOpenTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wepay;
      TextView tvWepay = ViewBindings.findChildViewById(rootView, id);
      if (tvWepay == null) {
        break missingId;
      }

      id = R.id.view_countdown;
      // Looked up as a plain View, because only the included layout's binding class needs its
      // concrete type.
      View viewCountdown = ViewBindings.findChildViewById(rootView, id);
      if (viewCountdown == null) {
        break missingId;
      }
      // Reached only after the null check above. Anything ItemVipCountdownBinding.bind throws
      // passes straight out of this method rather than reaching the missing-id message.
      ItemVipCountdownBinding binding_viewCountdown = ItemVipCountdownBinding.bind(viewCountdown);

      id = R.id.view_price;
      View viewPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }
      // Same pattern as viewCountdown. viewPrice is checked last, so a missing view_price is only
      // reported when every earlier id was found.
      ItemVipPriceBinding binding_viewPrice = ItemVipPriceBinding.bind(viewPrice);

      // The cast requires the bound root to be a CardView; another root type fails with a
      // ClassCastException.
      return new DialogVipRetainBinding((CardView) rootView, clHeader, ivAlipay, ivClose, ivWepay,
          tvAlipay, tvOpen, tvOpenTips, tvTitle, tvWepay, binding_viewCountdown, binding_viewPrice);
    }
    // Example: if iv_wepay and tv_title are both absent, the break at iv_wepay happens first, so
    // only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
