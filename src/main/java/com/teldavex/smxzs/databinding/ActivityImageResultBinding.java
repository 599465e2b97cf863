/*
 * Binds the views of the activity_image_result layout to typed final fields. The inflate methods
 * inflate the layout and hand its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up nine ids in a fixed order and wraps the title include in
 * ViewCommonTitleBinding. It fails with a NullPointerException naming the first id that is
 * missing.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.core.view.imageeditor.ImageRectView;
import com.teldavex.smxzs.R;

public final class ActivityImageResultBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final ImageRectView rvImage;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTips;

  /**
   * Declared as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * A nested binding whose root is the view found under view_title; the title's inner views are
   * reached through it.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  /**
   * Private so instances come only from bind, after every view has been found non-null.
   */
  private ActivityImageResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFooter, @NonNull AppCompatEditText etContent,
      @NonNull ImageRectView rvImage, @NonNull TextView tvClose, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTips, @NonNull View viewDivider,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.clFooter = clFooter;
    this.etContent = etContent;
    this.rvImage = rvImage;
    this.tvClose = tvClose;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTips = tvTips;
    this.viewDivider = viewDivider;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while not attaching lets it build LayoutParams for the root,
    // and the inflated root itself is returned.
    View root = inflater.inflate(R.layout.activity_image_result, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageResultBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Each failed lookup breaks out with id already set, so the error names the first missing
    // view. Example: if rv_image is absent, cl_footer and et_content pass, id becomes rv_image,
    // and tv_close and the later ids are never checked.
    missingId: {
      id = R.id.cl_footer;
      ConstraintLayout clFooter = ViewBindings.findChildViewById(rootView, id);
      if (clFooter == null) {
        break missingId;
      }

      id = R.id.et_content;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rv_image;
      ImageRectView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // ViewCommonTitleBinding.bind checks the include's own children and can throw for one of
      // them before this constructor is reached.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new ActivityImageResultBinding((ConstraintLayout) rootView, clFooter, etContent,
          rvImage, tvClose, tvNegative, tvPositive, tvTips, viewDivider, binding_viewTitle);
    }
    // Reached only after a break; the numeric id is turned into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
