/*
 * Gives typed access to the views of the fragment_mine layout. inflate builds the layout and
 * passes its root to bind. bind looks up every required child by id, wraps the included rows and
 * title bar in their own bindings, and stores them all in final fields. bind either returns a
 * complete binding or throws, so no field of a built instance is null. The layout root must be a
 * ConstraintLayout, because bind casts it to one.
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

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.smxzs.R;

/**
 * Binding for R.layout.fragment_mine.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUsername;

  /**
   * Each ItemCommonTextBinding field wraps one included row; ItemCommonTextBinding.bind checked
   * its tvTitle and tvDesc while this binding was built.
   */
  @NonNull
  public final ItemCommonTextBinding viewPrivacy;

  @NonNull
  public final ItemCommonTextBinding viewProtocol;

  @NonNull
  public final ItemCommonTextBinding viewService;

  @NonNull
  public final ItemCommonTextBinding viewSetting;

  /**
   * The title bar binding comes from the core module, so that module's bind checks the title bar's
   * own required views.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  @NonNull
  public final ItemCommonTextBinding viewUpgrade;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clVip,
      @NonNull AppCompatImageView ivVip, @NonNull View statusBar, @NonNull TextView tvOpen,
      @NonNull TextView tvState, @NonNull TextView tvUsername,
      @NonNull ItemCommonTextBinding viewPrivacy, @NonNull ItemCommonTextBinding viewProtocol,
      @NonNull ItemCommonTextBinding viewService, @NonNull ItemCommonTextBinding viewSetting,
      @NonNull ViewCommonTitleBinding viewTitle, @NonNull ItemCommonTextBinding viewUpgrade) {
    this.rootView = rootView;
    this.clVip = clVip;
    this.ivVip = ivVip;
    this.statusBar = statusBar;
    this.tvOpen = tvOpen;
    this.tvState = tvState;
    this.tvUsername = tvUsername;
    this.viewPrivacy = viewPrivacy;
    this.viewProtocol = viewProtocol;
    this.viewService = viewService;
    this.viewSetting = viewSetting;
    this.viewTitle = viewTitle;
    this.viewUpgrade = viewUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since this method calls parent.addView
   * itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than parent, and bind
    // needs the root; parent is still passed so the root gets layout params from it, and the root
    // is attached afterwards only on request.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Always holds the id looked up most recently, so after a break it names the view that was
    // missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below; checks run
    // in the order written and stop at the first missing view.
    missingId: {
      id = R.id.cl_vip;
      ConstraintLayout clVip = ViewBindings.findChildViewById(rootView, id);
      if (clVip == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.view_privacy;
      View viewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacy == null) {
        break missingId;
      }
      // An included view is found as a plain View and then bound; if one of its own children is
      // missing, the nested bind throws instead of this one.
      ItemCommonTextBinding binding_viewPrivacy = ItemCommonTextBinding.bind(viewPrivacy);

      id = R.id.view_protocol;
      View viewProtocol = ViewBindings.findChildViewById(rootView, id);
      if (viewProtocol == null) {
        break missingId;
      }
      ItemCommonTextBinding binding_viewProtocol = ItemCommonTextBinding.bind(viewProtocol);

      id = R.id.view_service;
      View viewService = ViewBindings.findChildViewById(rootView, id);
      if (viewService == null) {
        break missingId;
      }
      ItemCommonTextBinding binding_viewService = ItemCommonTextBinding.bind(viewService);

      id = R.id.view_setting;
      View viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
        break missingId;
      }
      ItemCommonTextBinding binding_viewSetting = ItemCommonTextBinding.bind(viewSetting);

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      id = R.id.view_upgrade;
      View viewUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (viewUpgrade == null) {
        break missingId;
      }
      ItemCommonTextBinding binding_viewUpgrade = ItemCommonTextBinding.bind(viewUpgrade);

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, clVip, ivVip, statusBar, tvOpen,
          tvState, tvUsername, binding_viewPrivacy, binding_viewProtocol, binding_viewService,
          binding_viewSetting, binding_viewTitle, binding_viewUpgrade);
    }
    // getResourceName gives the full resource name, so a missing title bar yields a message ending
    // in ":id/view_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
