/*
 * Binds the views of the activity_image_operate layout to typed final fields, so callers can reach
 * them without looking each one up. An instance comes from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or from calling bind directly on a root inflated
 * elsewhere. bind resolves each required id in a fixed order. It wraps the footer and title
 * include roots in their own binding classes. If a view is absent, it throws a
 * NullPointerException naming the first id it could not find. All fields are final and are set
 * only in the private constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.teldavex.core.databinding.ViewCommonFooterBinding;
import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.core.view.imageeditor.ImageRectView;
import com.teldavex.smxzs.R;

public final class ActivityImageOperateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is a CoordinatorLayout because bind casts
   * the inflated root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablHeader;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clResultContent;

  @NonNull
  public final AppCompatImageView ivNoResult;

  @NonNull
  public final AppCompatImageView ivResultIcon;

  @NonNull
  public final NestedScrollView nsvResult;

  @NonNull
  public final ImageRectView rvImage;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final TextView tvResultDesc;

  @NonNull
  public final TextView tvResultLabel;

  @NonNull
  public final TextView tvResultLink;

  @NonNull
  public final TextView tvResultName;

  @NonNull
  public final TextView tvResultTitle;

  /**
   * Holds a nested binding rather than a View: its root is the view found under view_footer, and
   * the footer's own children are reached through it.
   */
  @NonNull
  public final ViewCommonFooterBinding viewFooter;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewIndicator;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  /**
   * Private so that bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivityImageOperateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablHeader, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clResultContent, @NonNull AppCompatImageView ivNoResult,
      @NonNull AppCompatImageView ivResultIcon, @NonNull NestedScrollView nsvResult,
      @NonNull ImageRectView rvImage, @NonNull TextView tvNoResult, @NonNull TextView tvResultDesc,
      @NonNull TextView tvResultLabel, @NonNull TextView tvResultLink,
      @NonNull TextView tvResultName, @NonNull TextView tvResultTitle,
      @NonNull ViewCommonFooterBinding viewFooter, @NonNull View viewIndicator,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.ablHeader = ablHeader;
    this.clContent = clContent;
    this.clResultContent = clResultContent;
    this.ivNoResult = ivNoResult;
    this.ivResultIcon = ivResultIcon;
    this.nsvResult = nsvResult;
    this.rvImage = rvImage;
    this.tvNoResult = tvNoResult;
    this.tvResultDesc = tvResultDesc;
    this.tvResultLabel = tvResultLabel;
    this.tvResultLink = tvResultLink;
    this.tvResultName = tvResultName;
    this.tvResultTitle = tvResultTitle;
    this.viewFooter = viewFooter;
    this.viewIndicator = viewIndicator;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes get no LayoutParams from a parent until the
   * caller adds the root to one, for example through setContentView.
   */
  @NonNull
  public static ActivityImageOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that match the
    // parent's type, while the call still returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_image_operate, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageOperateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // The only normal way to leave the end of this block is the return. So control reaches the
    // code after it only through a break, with id holding the first missing view. Example: if
    // cl_content is absent, abl_header is found, id becomes cl_content, and the break leaves the
    // block. The message then names cl_content, and none of the later ids are checked.
    missingId: {
      id = R.id.abl_header;
      AppBarLayout ablHeader = ViewBindings.findChildViewById(rootView, id);
      if (ablHeader == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_result_content;
      ConstraintLayout clResultContent = ViewBindings.findChildViewById(rootView, id);
      if (clResultContent == null) {
        break missingId;
      }

      id = R.id.iv_no_result;
      AppCompatImageView ivNoResult = ViewBindings.findChildViewById(rootView, id);
      if (ivNoResult == null) {
        break missingId;
      }

      id = R.id.iv_result_icon;
      AppCompatImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.nsv_result;
      NestedScrollView nsvResult = ViewBindings.findChildViewById(rootView, id);
      if (nsvResult == null) {
        break missingId;
      }

      id = R.id.rv_image;
      ImageRectView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tv_result_desc;
      TextView tvResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_result_label;
      TextView tvResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLabel == null) {
        break missingId;
      }

      id = R.id.tv_result_link;
      TextView tvResultLink = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLink == null) {
        break missingId;
      }

      id = R.id.tv_result_name;
      TextView tvResultName = ViewBindings.findChildViewById(rootView, id);
      if (tvResultName == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.view_footer;
      // The include is found as a plain View and then wrapped. ViewCommonFooterBinding.bind checks
      // the footer's own children and can throw for one of them before the ids after this one are
      // looked up here.
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }
      ViewCommonFooterBinding binding_viewFooter = ViewCommonFooterBinding.bind(viewFooter);

      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, for example
      // when bind is given the root of a different layout that happens to contain all these ids.
      return new ActivityImageOperateBinding((CoordinatorLayout) rootView, ablHeader, clContent,
          clResultContent, ivNoResult, ivResultIcon, nsvResult, rvImage, tvNoResult, tvResultDesc,
          tvResultLabel, tvResultLink, tvResultName, tvResultTitle, binding_viewFooter,
          viewIndicator, binding_viewTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/name form so the message is readable; an id unknown to these resources would
    // raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
