/*
 * Binds activity_mi_damage and gives typed fields for two buttons, a TextInputEditText and a
 * RecyclerView inside a LinearLayout root. inflate builds the tree and passes it to bind. bind
 * checks btn_hs, btn_ts, edt_order and rv_list in turn, and only a tree holding all four yields a
 * binding.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.alverix.iwms.scan.R;

public final class ActivityMiDamageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHs;

  @NonNull
  public final Button btnTs;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final RecyclerView rvList;

  private ActivityMiDamageBinding(@NonNull LinearLayout rootView, @NonNull Button btnHs,
      @NonNull Button btnTs, @NonNull TextInputEditText edtOrder, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnHs = btnHs;
    this.btnTs = btnTs;
    this.edtOrder = edtOrder;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiDamageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiDamageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the explicit addView below
    // does any attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mi_damage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiDamageBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check leaves this block with id set to the absent view's ID and skips the
    // constructor call.
    missingId: {
      id = R.id.btn_hs;
      Button btnHs = rootView.findViewById(id);
      if (btnHs == null) {
        break missingId;
      }

      id = R.id.btn_ts;
      Button btnTs = rootView.findViewById(id);
      if (btnTs == null) {
        break missingId;
      }

      id = R.id.edt_order;
      TextInputEditText edtOrder = rootView.findViewById(id);
      if (edtOrder == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityMiDamageBinding((LinearLayout) rootView, btnHs, btnTs, edtOrder, rvList);
    }
    // getResourceName turns the integer ID into its package:type/name form so the exception is
    // readable; for example, an absent edt_order is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
