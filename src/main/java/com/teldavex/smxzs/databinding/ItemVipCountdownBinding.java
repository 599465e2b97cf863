/*
 * Binds the item_vip_countdown layout: a title plus separate TextViews for hours, minutes, seconds
 * and milliseconds, all under a ConstraintLayout root. The inflate overloads funnel into bind,
 * which resolves each child by ID. bind stops at the first missing child and throws with that
 * child's resource name. A returned binding therefore always holds all five views. Callers update
 * each time unit through its own field.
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

public final class ItemVipCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The countdown is split into one TextView per unit, so each field can be updated on its own.
   */
  @NonNull
  public final TextView tvCountdownHour;

  @NonNull
  public final TextView tvCountdownMillisecond;

  @NonNull
  public final TextView tvCountdownMinute;

  @NonNull
  public final TextView tvCountdownSecond;

  @NonNull
  public final TextView tvCountdownTitle;

  private ItemVipCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCountdownHour, @NonNull TextView tvCountdownMillisecond,
      @NonNull TextView tvCountdownMinute, @NonNull TextView tvCountdownSecond,
      @NonNull TextView tvCountdownTitle) {
    this.rootView = rootView;
    this.tvCountdownHour = tvCountdownHour;
    this.tvCountdownMillisecond = tvCountdownMillisecond;
    this.tvCountdownMinute = tvCountdownMinute;
    this.tvCountdownSecond = tvCountdownSecond;
    this.tvCountdownTitle = tvCountdownTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded; the root is added by hand below when
    // requested, and bind then runs on it either way.
    View root = inflater.inflate(R.layout.item_vip_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCountdownBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go hour, millisecond, minute, second, title. If, say, hour and millisecond resolve
    // but minute does not, id is left at tv_countdown_minute when the block is broken out of, and
    // that name appears in the exception.
    missingId: {
      id = R.id.tv_countdown_hour;
      TextView tvCountdownHour = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownHour == null) {
        break missingId;
      }

      id = R.id.tv_countdown_millisecond;
      TextView tvCountdownMillisecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMillisecond == null) {
        break missingId;
      }

      id = R.id.tv_countdown_minute;
      TextView tvCountdownMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMinute == null) {
        break missingId;
      }

      id = R.id.tv_countdown_second;
      TextView tvCountdownSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownSecond == null) {
        break missingId;
      }

      id = R.id.tv_countdown_title;
      TextView tvCountdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTitle == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded. The cast still requires the layout root
      // to be a ConstraintLayout, or a ClassCastException follows.
      return new ItemVipCountdownBinding((ConstraintLayout) rootView, tvCountdownHour,
          tvCountdownMillisecond, tvCountdownMinute, tvCountdownSecond, tvCountdownTitle);
    }
    // Runs only after a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
