/*
 * Binds R.layout.pop_in_sh_summary_list: a LinearLayout root plus two Buttons, an ImageButton, a
 * RecyclerView, a NiceSpinner and a TextView, each exposed as a final field. Either inflate method
 * builds the tree and passes its root to bind, and bind can also be called alone on an existing
 * tree. bind looks up the six children in a fixed order and throws on the first absent one, so any
 * instance it returns has every field set.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

import org.angmarch.views.NiceSpinner;

public final class PopInShSummaryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final RecyclerView rvList;

  /**
   * A NiceSpinner from the org.angmarch library, not an android.widget.Spinner, so its adapter and
   * selection calls follow that library.
   */
  @NonNull
  public final NiceSpinner spinnerStatusType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reachable only from bind once every lookup has returned a non-null view.
   */
  private PopInShSummaryListBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnConfirm, @NonNull ImageButton imgClose, @NonNull RecyclerView rvList,
      @NonNull NiceSpinner spinnerStatusType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.imgClose = imgClose;
    this.rvList = rvList;
    this.spinnerStatusType = spinnerStatusType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built with no parent and stays detached.
   */
  @NonNull
  public static PopInShSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopInShSummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so the call returns the layout's root for bind; parent, if given, only shapes
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.pop_in_sh_summary_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopInShSummaryListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Lookup order is btn_back, btn_confirm, img_close, rv_list, spinner_status_type, tv_title; if
    // two are absent, only the earlier one in this order is reported.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.spinner_status_type;
      NiceSpinner spinnerStatusType = rootView.findViewById(id);
      if (spinnerStatusType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; rootView must be a LinearLayout or the
      // cast throws ClassCastException.
      return new PopInShSummaryListBinding((LinearLayout) rootView, btnBack, btnConfirm, imgClose,
          rvList, spinnerStatusType, tvTitle);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
