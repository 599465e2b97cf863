/*
 * Holds typed references to the views of the activity_setting layout so callers read fields
 * instead of searching by id. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the eight required views in a fixed order and wraps view_record, view_title and
 * view_version in their own binding classes. It calls the private constructor only when every
 * lookup succeeded, and otherwise throws naming the first missing id.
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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnregister;

  @NonNull
  public final ItemCommonTextBinding viewRecord;

  @NonNull
  public final View viewRecordDivider;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  @NonNull
  public final ItemCommonTextBinding viewVersion;

  @NonNull
  public final View viewVersionDivider;

  /**
   * Private, so instances come only from bind, which passes each argument after a successful
   * lookup and so keeps every public field non-null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLogo, @NonNull TextView tvName,
      @NonNull TextView tvUnregister, @NonNull ItemCommonTextBinding viewRecord,
      @NonNull View viewRecordDivider, @NonNull ViewCommonTitleBinding viewTitle,
      @NonNull ItemCommonTextBinding viewVersion, @NonNull View viewVersionDivider) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
    this.tvUnregister = tvUnregister;
    this.viewRecord = viewRecord;
    this.viewRecordDivider = viewRecordDivider;
    this.viewTitle = viewTitle;
    this.viewVersion = viewVersion;
    this.viewVersionDivider = viewVersionDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params from it; attaching is done
   * separately with addView when attachToParent is true, and binding is the same either way.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_logo;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id; a found view of another class throws ClassCastException at this assignment rather than
      // the missing-view exception.
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unregister;
      TextView tvUnregister = ViewBindings.findChildViewById(rootView, id);
      if (tvUnregister == null) {
        break missingId;
      }

      id = R.id.view_record;
      View viewRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewRecord == null) {
        break missingId;
      }
      // Wrapped only after the null check; the nested bind throws its own exception if the
      // included layout lacks a view it requires.
      ItemCommonTextBinding binding_viewRecord = ItemCommonTextBinding.bind(viewRecord);

      id = R.id.view_record_divider;
      View viewRecordDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordDivider == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      id = R.id.view_version;
      View viewVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewVersion == null) {
        break missingId;
      }
      ItemCommonTextBinding binding_viewVersion = ItemCommonTextBinding.bind(viewVersion);

      id = R.id.view_version_divider;
      View viewVersionDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewVersionDivider == null) {
        break missingId;
      }

      return new ActivitySettingBinding((ConstraintLayout) rootView, ivLogo, tvName, tvUnregister,
          binding_viewRecord, viewRecordDivider, binding_viewTitle, binding_viewVersion,
          viewVersionDivider);
    }
    // Reached only by a break, since the complete path returns inside the block. Example: with
    // iv_logo present but tv_name absent, id still holds R.id.tv_name and the message ends with
    // its package:id/tv_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
