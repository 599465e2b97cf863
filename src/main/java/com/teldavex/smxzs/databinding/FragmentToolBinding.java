/*
 * Typed access to the fragment_tool layout: a RecyclerView for the content, a status bar view, the
 * shared title bar and an included view bound by ItemVipBinding. inflate creates the layout and
 * hands it to bind, which returns a complete binding or throws NullPointerException naming the
 * first missing id.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.smxzs.R;

/**
 * Binding for R.layout.fragment_tool.
 */
public final class FragmentToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  /**
   * Checked by ItemVipBinding.bind, which throws on its own if the included view lacks a child it
   * needs.
   */
  @NonNull
  public final ItemVipBinding viewVip;

  private FragmentToolBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvContent,
      @NonNull View statusBar, @NonNull ViewCommonTitleBinding viewTitle,
      @NonNull ItemVipBinding viewVip) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.statusBar = statusBar;
    this.viewTitle = viewTitle;
    this.viewVip = viewVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root; the root is attached here only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the block, the error names the id that
    // failed.
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      id = R.id.view_vip;
      View viewVip = ViewBindings.findChildViewById(rootView, id);
      if (viewVip == null) {
        break missingId;
      }
      ItemVipBinding binding_viewVip = ItemVipBinding.bind(viewVip);

      // The root is cast to ConstraintLayout, so the layout must keep that root type.
      return new FragmentToolBinding((ConstraintLayout) rootView, rvContent, statusBar,
          binding_viewTitle, binding_viewVip);
    }
    // For example, a layout without rv_content stops at the first check and reports the resource
    // name of R.id.rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
