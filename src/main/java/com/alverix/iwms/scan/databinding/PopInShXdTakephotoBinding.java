/*
 * Exposes the LinearLayout root of R.layout.pop_in_sh_xd_takephoto and nine views inside it as
 * final fields: three Buttons, an ImageButton, a RecyclerView and four TextViews. A caller gets an
 * instance through inflate, which creates the tree and calls bind, or through bind directly on a
 * tree it already holds. bind resolves the views by id in field order and throws
 * NullPointerException naming the first one it cannot find, so a returned instance never has a
 * missing field.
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

public final class PopInShXdTakephotoBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind receives it as a View and casts it.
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
  public final ImageButton imgClose;

  @NonNull
  public final TextView line;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvSn;

  /**
   * Private; bind is its only caller.
   */
  private PopInShXdTakephotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnTake, @NonNull ImageButton imgClose,
      @NonNull TextView line, @NonNull RecyclerView rvList, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductDesc, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnTake = btnTake;
    this.imgClose = imgClose;
    this.line = line;
    this.rvList = rvList;
    this.tvProductCode = tvProductCode;
    this.tvProductDesc = tvProductDesc;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root has no parent.
   */
  @NonNull
  public static PopInShXdTakephotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopInShXdTakephotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout's root, not parent, is what bind receives; a
    // non-null parent still lets it build the root's layout parameters.
    View root = inflater.inflate(R.layout.pop_in_sh_xd_takephoto, parent, false);
    // parent must be non-null on this branch, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopInShXdTakephotoBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Nine lookups in field order; the first null result leaves the block with id still set to
    // that view's id.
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

      id = R.id.img_close;
      ImageButton imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // The view with id line must be a TextView or a subclass; any other type throws
      // ClassCastException on assignment.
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

      id = R.id.tv_sn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new PopInShXdTakephotoBinding((LinearLayout) rootView, btnCancel, btnConfirm, btnTake,
          imgClose, line, rvList, tvProductCode, tvProductDesc, tvSn);
    }
    // Builds the exception message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
