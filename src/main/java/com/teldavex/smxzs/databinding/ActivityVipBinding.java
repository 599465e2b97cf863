/*
 * Binds the 19 required views of the activity_vip layout to public final fields. inflate creates
 * the tree and passes its root to bind, which searches for each id in a fixed order. bind wraps
 * the included view_countdown and view_title views in ItemVipCountdownBinding and
 * ViewCommonTitleBinding and constructs the binding only after the last lookup succeeds. The first
 * missing id aborts with an exception that names it.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.core.widget.DividerView;
import com.teldavex.smxzs.R;

public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbProtocol;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clDiscount;

  @NonNull
  public final ConstraintLayout clDiscountPrice;

  /**
   * The two RecyclerViews are only located here; nothing in this class gives them an adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvPrice;

  @NonNull
  public final RecyclerView rvPrivilege;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvDiscountDesc;

  /**
   * Typed as AppCompatTextView, so the view at tv_discount_price must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvDiscountPrice;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvDiscountUnit;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvOpenTips;

  @NonNull
  public final TextView tvPrivilegeTitle;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvWepay;

  /**
   * Nested binding over the included countdown view; its bind checks that layout's own required
   * views.
   */
  @NonNull
  public final ItemVipCountdownBinding viewCountdown;

  /**
   * DividerView from com.teldavex.core.widget is stored directly rather than wrapped in a binding.
   */
  @NonNull
  public final DividerView viewDivider;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  /**
   * Parameter order matches the lookup order in bind. Because many parameters are TextView, a
   * swapped pair would still compile and bind fields to the wrong views.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbProtocol, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clDiscount, @NonNull ConstraintLayout clDiscountPrice,
      @NonNull RecyclerView rvPrice, @NonNull RecyclerView rvPrivilege, @NonNull TextView tvAlipay,
      @NonNull TextView tvDiscountDesc, @NonNull AppCompatTextView tvDiscountPrice,
      @NonNull TextView tvDiscountTitle, @NonNull TextView tvDiscountUnit, @NonNull TextView tvOpen,
      @NonNull TextView tvOpenTips, @NonNull TextView tvPrivilegeTitle,
      @NonNull TextView tvProtocol, @NonNull TextView tvWepay,
      @NonNull ItemVipCountdownBinding viewCountdown, @NonNull DividerView viewDivider,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.clBottom = clBottom;
    this.clDiscount = clDiscount;
    this.clDiscountPrice = clDiscountPrice;
    this.rvPrice = rvPrice;
    this.rvPrivilege = rvPrivilege;
    this.tvAlipay = tvAlipay;
    this.tvDiscountDesc = tvDiscountDesc;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvDiscountUnit = tvDiscountUnit;
    this.tvOpen = tvOpen;
    this.tvOpenTips = tvOpenTips;
    this.tvPrivilegeTitle = tvPrivilegeTitle;
    this.tvProtocol = tvProtocol;
    this.tvWepay = tvWepay;
    this.viewCountdown = viewCountdown;
    this.viewDivider = viewDivider;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can derive layout params for the root; addView
   * attaches it when attachToParent is true, and bind runs the same in both cases.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order starting with cb_protocol, so when several views are
    // missing only the earliest in that order is reported.
    missingId: {
      id = R.id.cb_protocol;
      AppCompatCheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_discount;
      ConstraintLayout clDiscount = ViewBindings.findChildViewById(rootView, id);
      if (clDiscount == null) {
        break missingId;
      }

      id = R.id.cl_discount_price;
      ConstraintLayout clDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (clDiscountPrice == null) {
        break missingId;
      }

      id = R.id.rv_price;
      RecyclerView rvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.rv_privilege;
      RecyclerView rvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_discount_desc;
      TextView tvDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      AppCompatTextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_title;
      TextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_unit;
      TextView tvDiscountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountUnit == null) {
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

      id = R.id.tv_privilege_title;
      TextView tvPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeTitle == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_wepay;
      TextView tvWepay = ViewBindings.findChildViewById(rootView, id);
      if (tvWepay == null) {
        break missingId;
      }

      id = R.id.view_countdown;
      // Found as a plain View and wrapped only afterwards. A null here breaks out before
      // ItemVipCountdownBinding.bind runs, so that bind's own exception can occur only when
      // view_countdown exists.
      View viewCountdown = ViewBindings.findChildViewById(rootView, id);
      if (viewCountdown == null) {
        break missingId;
      }
      ItemVipCountdownBinding binding_viewCountdown = ItemVipCountdownBinding.bind(viewCountdown);

      id = R.id.view_divider;
      // The generic lookup result is assigned to DividerView, so a different view class at
      // view_divider throws ClassCastException here.
      DividerView viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // Constructed only after all 19 lookups succeed; the cast requires a ConstraintLayout root.
      return new ActivityVipBinding((ConstraintLayout) rootView, cbProtocol, clBottom, clDiscount,
          clDiscountPrice, rvPrice, rvPrivilege, tvAlipay, tvDiscountDesc, tvDiscountPrice,
          tvDiscountTitle, tvDiscountUnit, tvOpen, tvOpenTips, tvPrivilegeTitle, tvProtocol,
          tvWepay, binding_viewCountdown, viewDivider, binding_viewTitle);
    }
    // Example: with view_divider absent, id holds R.id.view_divider at the break and
    // getResourceName supplies its package:id/view_divider name for the message; view_title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
