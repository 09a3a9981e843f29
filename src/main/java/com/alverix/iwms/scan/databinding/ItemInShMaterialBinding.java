/*
 * Binds the item_in_sh_material layout by finding its fifteen child views once and keeping them in
 * public final fields, so row code can set text, images and visibility directly. The two inflate
 * methods create the view tree and hand it to bind. bind can also be called alone on a view
 * inflated elsewhere. If any required id is absent, bind throws a NullPointerException naming it
 * before an instance exists, so a constructed binding never holds a null field.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemInShMaterialBinding implements ViewBinding {
  /**
   * Outermost LinearLayout of the layout, exposed only through getRoot; the root field below is a
   * separate RelativeLayout child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llCust;

  @NonNull
  public final LinearLayout llPc;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCust;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGuige;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvPc;

  @NonNull
  public final TextView tvScanStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvYs;

  private ItemInShMaterialBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull LinearLayout llCode, @NonNull LinearLayout llCust, @NonNull LinearLayout llPc,
      @NonNull LinearLayout llStatus, @NonNull RelativeLayout root, @NonNull TextView tvCode,
      @NonNull TextView tvCust, @NonNull TextView tvDesc, @NonNull TextView tvGuige,
      @NonNull TextView tvIndex, @NonNull TextView tvPc, @NonNull TextView tvScanStatus,
      @NonNull TextView tvStatus, @NonNull TextView tvYs) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.llCode = llCode;
    this.llCust = llCust;
    this.llPc = llPc;
    this.llStatus = llStatus;
    this.root = root;
    this.tvCode = tvCode;
    this.tvCust = tvCust;
    this.tvDesc = tvDesc;
    this.tvGuige = tvGuige;
    this.tvIndex = tvIndex;
    this.tvPc = tvPc;
    this.tvScanStatus = tvScanStatus;
    this.tvStatus = tvStatus;
    this.tvYs = tvYs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout parameters are left unresolved until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build layout parameters for that
    // container without attaching; the manual addView below then attaches only on request. A true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_in_sh_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null jumps out of the block with id still set to
    // the failed lookup. For example, if tv_cust is missing, the four lookups before it succeed
    // and the message names tv_cust, even if later ids are missing too.
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_cust;
      LinearLayout llCust = rootView.findViewById(id);
      if (llCust == null) {
        break missingId;
      }

      id = R.id.ll_pc;
      LinearLayout llPc = rootView.findViewById(id);
      if (llPc == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_cust;
      TextView tvCust = rootView.findViewById(id);
      if (tvCust == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_guige;
      TextView tvGuige = rootView.findViewById(id);
      if (tvGuige == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_pc;
      TextView tvPc = rootView.findViewById(id);
      if (tvPc == null) {
        break missingId;
      }

      id = R.id.tv_scan_status;
      TextView tvScanStatus = rootView.findViewById(id);
      if (tvScanStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_ys;
      TextView tvYs = rootView.findViewById(id);
      if (tvYs == null) {
        break missingId;
      }

      // The constructor takes its views by position, and many share the TextView or LinearLayout
      // type. Swapping two arguments of the same type would still compile but bind the wrong views
      // to fields. The cast throws ClassCastException when the view passed in is not a
      // LinearLayout.
      return new ItemInShMaterialBinding((LinearLayout) rootView, imgChecked, llCode, llCust, llPc,
          llStatus, root, tvCode, tvCust, tvDesc, tvGuige, tvIndex, tvPc, tvScanStatus, tvStatus,
          tvYs);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
