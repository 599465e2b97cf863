/*
 * Gives typed access to the views of the activity_doc_convert layout. inflate builds the view tree
 * and passes its root to bind, which looks up the seven required children by ID in order, wraps
 * the included title view in its own binding, and then constructs the object. The first missing ID
 * breaks out of the labeled block to a NullPointerException naming that resource, so an incomplete
 * layout fails at bind time instead of at first field use.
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
 * Each public field is non-null once constructed, because bind only reaches the constructor after
 * every lookup succeeds.
 */
public final class ActivityDocConvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final View viewSelect;

  /**
   * Holds the included title layout's own binding rather than the raw view, so its children are
   * reached through it.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  /**
   * Private: instances come only from bind, which has already checked every view.
   */
  private ActivityDocConvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFooter, @NonNull AppCompatImageView ivSelect,
      @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvSelect,
      @NonNull View viewSelect, @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.clFooter = clFooter;
    this.ivSelect = ivSelect;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvSelect = tvSelect;
    this.viewSelect = viewSelect;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand, so bind receives the layout's
    // own root rather than the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.activity_doc_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocConvertBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the ID that failed.
    int id;
    missingId: {
      id = R.id.cl_footer;
      ConstraintLayout clFooter = ViewBindings.findChildViewById(rootView, id);
      if (clFooter == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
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

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDocConvertBinding((ConstraintLayout) rootView, clFooter, ivSelect,
          tvNegative, tvPositive, tvSelect, viewSelect, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
