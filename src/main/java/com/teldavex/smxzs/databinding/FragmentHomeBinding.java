/*
 * Binds the fragment_home layout, rooted in a NestedScrollView, to typed references for six views
 * and three nested bindings. The inflate overloads inflate the layout and pass the root to bind.
 * bind resolves each id in order, wraps the three included views in their binding classes, and
 * builds the instance through the private constructor. The first missing id ends binding with an
 * exception naming it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.smxzs.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final RecyclerView rvGeneral;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvGeneralTitle;

  /**
   * viewHotLeft and viewHotRight share the ItemHomeHotBinding type but wrap different views, found
   * under separate ids.
   */
  @NonNull
  public final ItemHomeHotBinding viewHotLeft;

  @NonNull
  public final ItemHomeHotBinding viewHotRight;

  @NonNull
  public final ItemVipBinding viewVip;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout clTitle,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivVip,
      @NonNull RecyclerView rvGeneral, @NonNull View statusBar, @NonNull TextView tvGeneralTitle,
      @NonNull ItemHomeHotBinding viewHotLeft, @NonNull ItemHomeHotBinding viewHotRight,
      @NonNull ItemVipBinding viewVip) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivLogo = ivLogo;
    this.ivVip = ivVip;
    this.rvGeneral = rvGeneral;
    this.statusBar = statusBar;
    this.tvGeneralTitle = tvGeneralTitle;
    this.viewHotLeft = viewHotLeft;
    this.viewHotRight = viewHotRight;
    this.viewVip = viewVip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the NestedScrollView root instead of parent.
    // Attaching is done manually below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // A break from any failed lookup leaves this labeled block and reaches the throw; success
    // returns from inside it.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rv_general;
      RecyclerView rvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (rvGeneral == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_general_title;
      TextView tvGeneralTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralTitle == null) {
        break missingId;
      }

      id = R.id.view_hot_left;
      View viewHotLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewHotLeft == null) {
        break missingId;
      }
      // Runs only after the null check above. A failure inside ItemHomeHotBinding.bind propagates
      // out of this method, not through the missing-id message.
      ItemHomeHotBinding binding_viewHotLeft = ItemHomeHotBinding.bind(viewHotLeft);

      id = R.id.view_hot_right;
      View viewHotRight = ViewBindings.findChildViewById(rootView, id);
      if (viewHotRight == null) {
        break missingId;
      }
      ItemHomeHotBinding binding_viewHotRight = ItemHomeHotBinding.bind(viewHotRight);

      id = R.id.view_vip;
      View viewVip = ViewBindings.findChildViewById(rootView, id);
      if (viewVip == null) {
        break missingId;
      }
      ItemVipBinding binding_viewVip = ItemVipBinding.bind(viewVip);

      // The cast requires a NestedScrollView root; another root type throws ClassCastException
      // here.
      return new FragmentHomeBinding((NestedScrollView) rootView, clTitle, ivLogo, ivVip, rvGeneral,
          statusBar, tvGeneralTitle, binding_viewHotLeft, binding_viewHotRight, binding_viewVip);
    }
    // Example: if view_hot_right is missing but view_hot_left was found, the left binding is
    // already built and discarded, and the message names view_hot_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
