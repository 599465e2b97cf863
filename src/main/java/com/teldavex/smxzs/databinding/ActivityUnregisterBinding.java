/*
 * Gives typed access to the views of the activity_unregister layout. inflate builds the view tree
 * and passes its root to bind, which looks up all 21 required ids in alphabetical order of their
 * names. It then wraps view_title in ViewCommonTitleBinding and only after that calls the private
 * constructor. The first id not found ends the lookups and becomes the exception message, so bind
 * never returns a partly filled binding.
 */
package com.teldavex.smxzs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldavex.core.databinding.ViewCommonTitleBinding;
import com.teldavex.smxzs.R;

public final class ActivityUnregisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Check boxes and their ConstraintLayout rows are separate fields, each found from the root, so
   * bind needs each id somewhere under the root and does not depend on any nesting between them.
   */
  @NonNull
  public final AppCompatCheckBox cbReasonFour;

  @NonNull
  public final AppCompatCheckBox cbReasonOne;

  @NonNull
  public final AppCompatCheckBox cbReasonThree;

  @NonNull
  public final AppCompatCheckBox cbReasonTwo;

  @NonNull
  public final ConstraintLayout clReasonFour;

  @NonNull
  public final ConstraintLayout clReasonOne;

  @NonNull
  public final ConstraintLayout clReasonThree;

  @NonNull
  public final ConstraintLayout clReasonTwo;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvCaution;

  @NonNull
  public final TextView tvReasonFour;

  @NonNull
  public final TextView tvReasonOne;

  @NonNull
  public final TextView tvReasonThree;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvReasonTwo;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final TextView tvTipsTwo;

  @NonNull
  public final TextView tvUnregister;

  @NonNull
  public final TextView tvUnregisterDesc;

  /**
   * Binding of the included title layout rather than the raw view; that layout's own required
   * children are checked when bind wraps it.
   */
  @NonNull
  public final ViewCommonTitleBinding viewTitle;

  /**
   * Arguments come in the same alphabetical order bind looks them up. Several share a type (four
   * AppCompatCheckBox, eleven TextView), so swapping two of them still compiles but binds those
   * fields to the wrong views.
   */
  private ActivityUnregisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbReasonFour, @NonNull AppCompatCheckBox cbReasonOne,
      @NonNull AppCompatCheckBox cbReasonThree, @NonNull AppCompatCheckBox cbReasonTwo,
      @NonNull ConstraintLayout clReasonFour, @NonNull ConstraintLayout clReasonOne,
      @NonNull ConstraintLayout clReasonThree, @NonNull ConstraintLayout clReasonTwo,
      @NonNull View divider, @NonNull TextView tvCaution, @NonNull TextView tvReasonFour,
      @NonNull TextView tvReasonOne, @NonNull TextView tvReasonThree,
      @NonNull TextView tvReasonTitle, @NonNull TextView tvReasonTwo, @NonNull TextView tvTipsOne,
      @NonNull TextView tvTipsTitle, @NonNull TextView tvTipsTwo, @NonNull TextView tvUnregister,
      @NonNull TextView tvUnregisterDesc, @NonNull ViewCommonTitleBinding viewTitle) {
    this.rootView = rootView;
    this.cbReasonFour = cbReasonFour;
    this.cbReasonOne = cbReasonOne;
    this.cbReasonThree = cbReasonThree;
    this.cbReasonTwo = cbReasonTwo;
    this.clReasonFour = clReasonFour;
    this.clReasonOne = clReasonOne;
    this.clReasonThree = clReasonThree;
    this.clReasonTwo = clReasonTwo;
    this.divider = divider;
    this.tvCaution = tvCaution;
    this.tvReasonFour = tvReasonFour;
    this.tvReasonOne = tvReasonOne;
    this.tvReasonThree = tvReasonThree;
    this.tvReasonTitle = tvReasonTitle;
    this.tvReasonTwo = tvReasonTwo;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsTitle = tvTipsTitle;
    this.tvTipsTwo = tvTipsTwo;
    this.tvUnregister = tvUnregister;
    this.tvUnregisterDesc = tvUnregisterDesc;
    this.viewTitle = viewTitle;
  }

  /**
   * Returns the view the binding was inflated into or bound from; bind has already cast it to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params; attachment happens through
   * addView when attachToParent is true, after which the root is bound exactly as in the
   * unattached case.
   */
  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block is left either by return, once every view is found, or by break, which
    // jumps to the exception code; nothing after the block runs on success.
    missingId: {
      id = R.id.cb_reason_four;
      // findChildViewById walks the root's children and returns the first match from findViewById,
      // or null. A match of a class other than AppCompatCheckBox throws ClassCastException at this
      // assignment instead of the missing-view exception.
      AppCompatCheckBox cbReasonFour = ViewBindings.findChildViewById(rootView, id);
      if (cbReasonFour == null) {
        break missingId;
      }

      id = R.id.cb_reason_one;
      AppCompatCheckBox cbReasonOne = ViewBindings.findChildViewById(rootView, id);
      if (cbReasonOne == null) {
        break missingId;
      }

      id = R.id.cb_reason_three;
      AppCompatCheckBox cbReasonThree = ViewBindings.findChildViewById(rootView, id);
      if (cbReasonThree == null) {
        break missingId;
      }

      id = R.id.cb_reason_two;
      AppCompatCheckBox cbReasonTwo = ViewBindings.findChildViewById(rootView, id);
      if (cbReasonTwo == null) {
        break missingId;
      }

      id = R.id.cl_reason_four;
      ConstraintLayout clReasonFour = ViewBindings.findChildViewById(rootView, id);
      if (clReasonFour == null) {
        break missingId;
      }

      id = R.id.cl_reason_one;
      ConstraintLayout clReasonOne = ViewBindings.findChildViewById(rootView, id);
      if (clReasonOne == null) {
        break missingId;
      }

      id = R.id.cl_reason_three;
      ConstraintLayout clReasonThree = ViewBindings.findChildViewById(rootView, id);
      if (clReasonThree == null) {
        break missingId;
      }

      id = R.id.cl_reason_two;
      ConstraintLayout clReasonTwo = ViewBindings.findChildViewById(rootView, id);
      if (clReasonTwo == null) {
        break missingId;
      }

      // Held as a plain View, so any view class carrying the divider id is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_caution;
      TextView tvCaution = ViewBindings.findChildViewById(rootView, id);
      if (tvCaution == null) {
        break missingId;
      }

      id = R.id.tv_reason_four;
      TextView tvReasonFour = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonFour == null) {
        break missingId;
      }

      id = R.id.tv_reason_one;
      TextView tvReasonOne = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonOne == null) {
        break missingId;
      }

      id = R.id.tv_reason_three;
      TextView tvReasonThree = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonThree == null) {
        break missingId;
      }

      id = R.id.tv_reason_title;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tv_reason_two;
      TextView tvReasonTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTwo == null) {
        break missingId;
      }

      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_two;
      TextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      id = R.id.tv_unregister;
      TextView tvUnregister = ViewBindings.findChildViewById(rootView, id);
      if (tvUnregister == null) {
        break missingId;
      }

      id = R.id.tv_unregister_desc;
      TextView tvUnregisterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnregisterDesc == null) {
        break missingId;
      }

      id = R.id.view_title;
      // Looked up as a plain View, then wrapped. A missing view_title breaks out here, before
      // ViewCommonTitleBinding.bind is tried.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      ViewCommonTitleBinding binding_viewTitle = ViewCommonTitleBinding.bind(viewTitle);

      // Reached only when all 21 lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityUnregisterBinding((ConstraintLayout) rootView, cbReasonFour, cbReasonOne,
          cbReasonThree, cbReasonTwo, clReasonFour, clReasonOne, clReasonThree, clReasonTwo,
          divider, tvCaution, tvReasonFour, tvReasonOne, tvReasonThree, tvReasonTitle, tvReasonTwo,
          tvTipsOne, tvTipsTitle, tvTipsTwo, tvUnregister, tvUnregisterDesc, binding_viewTitle);
    }
    // Example: if every view through tv_tips_two exists but tv_unregister does not, id is
    // R.id.tv_unregister here. The message is "Missing required view with ID: " followed by its
    // package:id/tv_unregister name, and later ids such as view_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
