/*
 * Gives typed access to the activity_doc_select layout, which holds an EmptyLayout, an edit text,
 * a recycler view, two text views and the shared title bar. inflate creates the tree and calls
 * bind. bind resolves the six required IDs one at a time, converts the title view into its own
 * binding, and only then builds the object. Any ID that is not found ends the labeled block early
 * and raises a NullPointerException that includes the resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.core.view.EmptyLayout;
import com.teldavex.smxzs.R;

public final class ActivityDocSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyLayout elEmpty;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  /**
   * A nested binding over the included title layout, produced by ViewCommonTitleBinding.bind.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  private ActivityDocSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyLayout elEmpty, @NonNull AppCompatEditText etCode,
      @NonNull RecyclerView rvContent, @NonNull TextView tvOpen, @NonNull TextView tvTitle,
      @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.elEmpty = elEmpty;
    this.etCode = etCode;
    this.rvContent = rvContent;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters on the XML root are not resolved against any
    // container; the overload below takes one for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned root is always the layout's
    // own view; attaching happens on the next line.
    View root = inflater.inflate(R.layout.activity_doc_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocSelectBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can report exactly which view was absent.
    int id;
    missingId: {
      id = R.id.el_empty;
      EmptyLayout elEmpty = ViewBindings.findChildViewById(rootView, id);
      if (elEmpty == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // Casting rootView assumes the layout's root element is a ConstraintLayout.
      return new ActivityDocSelectBinding((ConstraintLayout) rootView, elEmpty, etCode, rvContent,
          tvOpen, tvTitle, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
