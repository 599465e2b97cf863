/*
 * Binds the views of the activity_login layout to typed final fields that callers use in place of
 * their own lookups. The inflate methods inflate the layout and pass the root to bind, and bind
 * also accepts a root inflated elsewhere. bind looks up twelve ids in a fixed order and wraps the
 * title include in ViewCommonTitleBinding. It throws a NullPointerException naming the first id
 * that is missing. Because every field is final and set only in the private constructor, a binding
 * always refers to the one view tree it was built from.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.smxzs.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAllow;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etPhone;

  /**
   * Typed as plain View in spite of its prefix, so TextView methods need a cast.
   */
  @NonNull
  public final View tvIndicator;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvOneKey;

  /**
   * Typed as AppCompatTextView rather than TextView, so AppCompat-specific methods on it are
   * available without a cast.
   */
  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWechat;

  /**
   * A nested binding rather than a View; its root is the view found under view_title.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  /**
   * Private so that bind, which rejects any missing view, is the only source of instances.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbAllow, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etPhone, @NonNull View tvIndicator, @NonNull TextView tvLogin,
      @NonNull TextView tvOneKey, @NonNull AppCompatTextView tvPrivacy, @NonNull TextView tvTimer,
      @NonNull TextView tvTitle, @NonNull TextView tvType, @NonNull TextView tvWechat,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.cbAllow = cbAllow;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.tvIndicator = tvIndicator;
    this.tvLogin = tvLogin;
    this.tvOneKey = tvOneKey;
    this.tvPrivacy = tvPrivacy;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvWechat = tvWechat;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes only take effect once a caller
   * places the root in a parent, for example through setContentView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater create matching LayoutParams, and the
    // call still returns the layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Leaving this block by any route other than the return means a break has happened, with id
    // holding the failing view. Example: if et_phone is absent, cb_allow and et_code are found, id
    // becomes et_phone, and the error names et_phone without tv_indicator or the later ids being
    // checked.
    missingId: {
      id = R.id.cb_allow;
      AppCompatCheckBox cbAllow = ViewBindings.findChildViewById(rootView, id);
      if (cbAllow == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      View tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_oneKey;
      TextView tvOneKey = ViewBindings.findChildViewById(rootView, id);
      if (tvOneKey == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The nested bind checks the title include's own children and may throw for one of them, in
      // which case no ActivityLoginBinding is built.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbAllow, etCode, etPhone,
          tvIndicator, tvLogin, tvOneKey, tvPrivacy, tvTimer, tvTitle, tvType, tvWechat,
          binding_viewTitle);
    }
    // Runs only after a break; getResourceName gives the full package:type/name of id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
