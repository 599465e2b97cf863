/*
 * Gives R.layout.activity_web typed fields for its root, a progress bar, an included title bar and
 * a web view. The inflate overloads inflate the layout unattached, add the root to the parent only
 * when asked, and pass it to bind. bind checks each required view in order and builds the binding
 * only when every one is found. The first view that is absent ends the lookups with a
 * NullPointerException that names its resource.
 */
package com.teldavex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.R;

/**
 * Binding for R.layout.activity_web.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  /**
   * The title bar comes from an included layout, so it is held as its own binding rather than as a
   * View.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  @NonNull
  public final WebView wvContent;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull ViewCommonTitleBinding viewTitle, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.progress = progress;
    this.viewTitle = viewTitle;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attaching is done by hand below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking,
    // which is the view the message after the block names.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      // The included layout's root is wrapped in its own binding here, between the progress lookup
      // and the web view lookup.
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout for this cast to succeed.
      return new ActivityWebBinding((ConstraintLayout) rootView, progress, binding_viewTitle,
          wvContent);
    }
    // Reached only through a break. getResourceName turns the int id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
