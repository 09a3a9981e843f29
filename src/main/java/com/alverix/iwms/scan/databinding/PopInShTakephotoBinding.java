/*
 * Binds the LinearLayout root of R.layout.pop_in_sh_takephoto and ten views inside it to final
 * fields: three Buttons, a TextInputEditText, a TextInputLayout, an ImageButton, a RecyclerView
 * and three TextViews. Inflation and lookup are split: inflate creates the tree, optionally adds
 * it to a parent, and hands the root to bind, which finds each child by id. Because bind throws at
 * the first missing id, the private constructor only ever receives found views. The class holds
 * references only; reading or changing the views is up to callers.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;

public final class PopInShTakephotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnTake;

  /**
   * edtSn and layoutSn are found by their own ids; bind does not check how the two are nested.
   */
  @NonNull
  public final TextInputEditText edtSn;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final TextView line;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvProductCode;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private PopInShTakephotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnTake, @NonNull TextInputEditText edtSn,
      @NonNull ImageButton imgClose, @NonNull TextInputLayout layoutSn, @NonNull TextView line,
      @NonNull RecyclerView rvList, @NonNull TextView tvOrderNo,
      @NonNull TextView tvProductCode) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnTake = btnTake;
    this.edtSn = edtSn;
    this.imgClose = imgClose;
    this.layoutSn = layoutSn;
    this.line = line;
    this.rvList = rvList;
    this.tvOrderNo = tvOrderNo;
    this.tvProductCode = tvProductCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the caller gets a detached tree and must add getRoot() wherever it
   * should appear.
   */
  @NonNull
  public static PopInShTakephotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopInShTakephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so the layout's root, not parent, reaches bind; addView below attaches it
    // when asked.
    View root = inflater.inflate(R.layout.pop_in_sh_takephoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopInShTakephotoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // findViewById searches rootView and its descendants; an element with a matching id but an
    // incompatible class makes the assignment throw ClassCastException instead of taking the
    // break.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_take;
      Button btnTake = rootView.findViewById(id);
      if (btnTake == null) {
        break missingId;
      }

      id = R.id.edt_sn;
      TextInputEditText edtSn = rootView.findViewById(id);
      if (edtSn == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_sn;
      TextInputLayout layoutSn = rootView.findViewById(id);
      if (layoutSn == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_product_code;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      // Ten found views plus the root; the order must match the constructor because several
      // parameters share a type.
      return new PopInShTakephotoBinding((LinearLayout) rootView, btnCancel, btnConfirm, btnTake,
          edtSn, imgClose, layoutSn, line, rvList, tvOrderNo, tvProductCode);
    }
    // The message names the first missing view, e.g. ending in id/edt_sn when only that lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
