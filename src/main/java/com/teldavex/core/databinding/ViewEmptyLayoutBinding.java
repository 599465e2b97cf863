/*
 * Maps the view_empty_layout layout onto fields for its state image, progress bar, state text and
 * action text, plus the root container. As with the other bindings, inflate builds the view tree
 * and delegates to bind, which resolves each child by id and throws a NullPointerException
 * carrying the resource name of the first one it cannot find.
 */
package com.teldavex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.R;

public final class ViewEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvState;

  /**
   * Holds the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout viewEmpty;

  private ViewEmptyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivState,
      @NonNull ProgressBar progress, @NonNull TextView tvAction, @NonNull TextView tvState,
      @NonNull ConstraintLayout viewEmpty) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.progress = progress;
    this.tvAction = tvAction;
    this.tvState = tvState;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching was asked for; the root is added to
    // the parent afterwards, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // No lookup is made for viewEmpty: it is the root itself cast to ConstraintLayout, so it can
      // never be the id reported as missing.
      ConstraintLayout viewEmpty = (ConstraintLayout) rootView;

      return new ViewEmptyLayoutBinding((ConstraintLayout) rootView, ivState, progress, tvAction,
          tvState, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
