/*
 * Binds activity_order_replenish and exposes three TextViews, three TextInputEditText fields, two
 * TextInputLayout views and two LinearLayout sections under a LinearLayout root. inflate creates
 * the tree and passes it to bind. bind resolves ten IDs in a fixed order and builds the binding
 * only if all of them are found; otherwise it throws, naming the first one that is absent.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;

public final class ActivityOrderReplenishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as TextView even though its ID begins with btn, so only TextView behavior
   * is reachable through it.
   */
  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextInputEditText edtBhdh;

  @NonNull
  public final TextInputEditText edtYckw;

  @NonNull
  public final TextInputEditText edtYrkw;

  @NonNull
  public final TextInputLayout layoutYckw;

  @NonNull
  public final TextInputLayout layoutYrkw;

  @NonNull
  public final LinearLayout llNullQuery;

  @NonNull
  public final LinearLayout llTaskSelect;

  @NonNull
  public final TextView tvTjku;

  @NonNull
  public final TextView zlbh;

  private ActivityOrderReplenishBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFinish,
      @NonNull TextInputEditText edtBhdh, @NonNull TextInputEditText edtYckw,
      @NonNull TextInputEditText edtYrkw, @NonNull TextInputLayout layoutYckw,
      @NonNull TextInputLayout layoutYrkw, @NonNull LinearLayout llNullQuery,
      @NonNull LinearLayout llTaskSelect, @NonNull TextView tvTjku, @NonNull TextView zlbh) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.edtBhdh = edtBhdh;
    this.edtYckw = edtYckw;
    this.edtYrkw = edtYrkw;
    this.layoutYckw = layoutYckw;
    this.layoutYrkw = layoutYrkw;
    this.llNullQuery = llNullQuery;
    this.llTaskSelect = llTaskSelect;
    this.tvTjku = tvTjku;
    this.zlbh = zlbh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout params; attaching happens
    // through addView when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_replenish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderReplenishBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below stores its ID in id before calling findViewById, which lets the code after
    // the block report the right name.
    missingId: {
      id = R.id.btn_finish;
      TextView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.edt_bhdh;
      TextInputEditText edtBhdh = rootView.findViewById(id);
      if (edtBhdh == null) {
        break missingId;
      }

      id = R.id.edt_yckw;
      TextInputEditText edtYckw = rootView.findViewById(id);
      if (edtYckw == null) {
        break missingId;
      }

      id = R.id.edt_yrkw;
      TextInputEditText edtYrkw = rootView.findViewById(id);
      if (edtYrkw == null) {
        break missingId;
      }

      // The TextInputLayout views are looked up by their own IDs, separately from the edit fields
      // found above, so the tree must contain both.
      id = R.id.layout_yckw;
      TextInputLayout layoutYckw = rootView.findViewById(id);
      if (layoutYckw == null) {
        break missingId;
      }

      id = R.id.layout_yrkw;
      TextInputLayout layoutYrkw = rootView.findViewById(id);
      if (layoutYrkw == null) {
        break missingId;
      }

      id = R.id.ll_null_query;
      LinearLayout llNullQuery = rootView.findViewById(id);
      if (llNullQuery == null) {
        break missingId;
      }

      id = R.id.ll_task_select;
      LinearLayout llTaskSelect = rootView.findViewById(id);
      if (llTaskSelect == null) {
        break missingId;
      }

      id = R.id.tv_tjku;
      TextView tvTjku = rootView.findViewById(id);
      if (tvTjku == null) {
        break missingId;
      }

      id = R.id.zlbh;
      TextView zlbh = rootView.findViewById(id);
      if (zlbh == null) {
        break missingId;
      }

      // Reached only when all ten views are non-null; the root cast requires the layout's top
      // element to be a LinearLayout.
      return new ActivityOrderReplenishBinding((LinearLayout) rootView, btnFinish, edtBhdh, edtYckw,
          edtYrkw, layoutYckw, layoutYrkw, llNullQuery, llTaskSelect, tvTjku, zlbh);
    }
    // For example, if ll_null_query is absent, the six lookups before it succeed and id equals
    // R.id.ll_null_query, so ll_task_select, tv_tjku and zlbh are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
