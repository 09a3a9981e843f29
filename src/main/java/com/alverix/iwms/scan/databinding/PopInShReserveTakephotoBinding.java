/*
 * Wraps a layout whose root is a LinearLayout and exposes fifteen of its child views as final,
 * non-null fields alongside that root. Callers get an instance from inflate, which builds
 * R.layout.pop_in_sh_reserve_takephoto and then calls bind, or from bind on a view tree they
 * already hold. bind resolves each child by id in a fixed order and throws on the first one it
 * cannot find, so a returned object has every field set. The object keeps only these references
 * and does nothing to the views itself.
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

import org.angmarch.views.NiceSpinner;

public final class PopInShReserveTakephotoBinding implements ViewBinding {
  /**
   * Top view of the tree; it is the view passed to bind, cast to LinearLayout, and getRoot returns
   * it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnTake;

  @NonNull
  public final TextInputEditText edtZyf;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final LinearLayout layoutEdt;

  @NonNull
  public final TextInputLayout layoutZyf;

  @NonNull
  public final TextView line;

  @NonNull
  public final RecyclerView rvList;

  /**
   * spinnerPc and spinnerZyf are NiceSpinner widgets from the org.angmarch library rather than
   * platform spinners, so adapters and listeners follow that library's API.
   */
  @NonNull
  public final NiceSpinner spinnerPc;

  @NonNull
  public final NiceSpinner spinnerZyf;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSn;

  /**
   * Private so that bind is the only caller, which means every argument has already been checked
   * for null.
   */
  private PopInShReserveTakephotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnTake, @NonNull TextInputEditText edtZyf,
      @NonNull ImageButton imgClose, @NonNull LinearLayout layoutEdt,
      @NonNull TextInputLayout layoutZyf, @NonNull TextView line, @NonNull RecyclerView rvList,
      @NonNull NiceSpinner spinnerPc, @NonNull NiceSpinner spinnerZyf,
      @NonNull TextView tvProductCode, @NonNull TextView tvProductDesc, @NonNull TextView tvReset,
      @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnTake = btnTake;
    this.edtZyf = edtZyf;
    this.imgClose = imgClose;
    this.layoutEdt = layoutEdt;
    this.layoutZyf = layoutZyf;
    this.line = line;
    this.rvList = rvList;
    this.spinnerPc = spinnerPc;
    this.spinnerZyf = spinnerZyf;
    this.tvProductCode = tvProductCode;
    this.tvProductDesc = tvProductDesc;
    this.tvReset = tvReset;
    this.tvSn = tvSn;
  }

  /**
   * Returns the same LinearLayout on every call; this is the view a caller displays or attaches.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout_ attributes produce no layout parameters, and the
   * returned tree is left detached.
   */
  @NonNull
  public static PopInShReserveTakephotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static PopInShReserveTakephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the layout's own root rather than parent, which is what
    // bind needs; a non-null parent still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.pop_in_sh_reserve_takephoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a LinearLayout, or the cast at the end throws ClassCastException even
   * when every child is found.
   */
  @NonNull
  public static PopInShReserveTakephotoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view and
    // no later view is searched. For example, if btn_cancel is found but btn_confirm is not, id
    // holds R.id.btn_confirm when control reaches the throw.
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

      id = R.id.edt_zyf;
      TextInputEditText edtZyf = rootView.findViewById(id);
      if (edtZyf == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_edt;
      LinearLayout layoutEdt = rootView.findViewById(id);
      if (layoutEdt == null) {
        break missingId;
      }

      id = R.id.layout_zyf;
      TextInputLayout layoutZyf = rootView.findViewById(id);
      if (layoutZyf == null) {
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

      id = R.id.spinner_pc;
      NiceSpinner spinnerPc = rootView.findViewById(id);
      if (spinnerPc == null) {
        break missingId;
      }

      id = R.id.spinner_zyf;
      NiceSpinner spinnerZyf = rootView.findViewById(id);
      if (spinnerZyf == null) {
        break missingId;
      }

      id = R.id.tv_product_code;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_product_desc;
      TextView tvProductDesc = rootView.findViewById(id);
      if (tvProductDesc == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; arguments must follow the constructor's
      // parameter order, since many share the type TextView and a swap would still compile.
      return new PopInShReserveTakephotoBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          btnTake, edtZyf, imgClose, layoutEdt, layoutZyf, line, rvList, spinnerPc, spinnerZyf,
          tvProductCode, tvProductDesc, tvReset, tvSn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in, for example, id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
