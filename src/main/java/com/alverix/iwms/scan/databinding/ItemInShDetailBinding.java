/*
 * Provides typed references to the views of the item_in_sh_detail row: a check image, the root
 * LinearLayout and nine text views. inflate creates the row and passes the root to bind, which
 * looks up every child by ID and constructs the binding once all of them are present. When any
 * lookup fails, bind throws a NullPointerException naming the first missing ID, so a layout that
 * lacks a view fails as soon as the row is bound.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemInShDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCust;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvJzzt;

  @NonNull
  public final TextView tvPallet;

  @NonNull
  public final TextView tvShzt;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvYs;

  private ItemInShDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgChecked,
      @NonNull LinearLayout root, @NonNull TextView tvCode, @NonNull TextView tvCust,
      @NonNull TextView tvDesc, @NonNull TextView tvIndex, @NonNull TextView tvJzzt,
      @NonNull TextView tvPallet, @NonNull TextView tvShzt, @NonNull TextView tvStatus,
      @NonNull TextView tvYs) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.root = root;
    this.tvCode = tvCode;
    this.tvCust = tvCust;
    this.tvDesc = tvDesc;
    this.tvIndex = tvIndex;
    this.tvJzzt = tvJzzt;
    this.tvPallet = tvPallet;
    this.tvShzt = tvShzt;
    this.tvStatus = tvStatus;
    this.tvYs = tvYs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInShDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInShDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps the root from being added
    // twice while still generating layout params from the parent.
    View root = inflater.inflate(R.layout.item_in_sh_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInShDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip construction with one break; id then holds the
    // ID that failed.
    missingId: {
      id = R.id.img_checked;
      ImageView imgChecked = rootView.findViewById(id);
      if (imgChecked == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly, throwing ClassCastException if it
      // is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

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

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_jzzt;
      TextView tvJzzt = rootView.findViewById(id);
      if (tvJzzt == null) {
        break missingId;
      }

      id = R.id.tv_pallet;
      TextView tvPallet = rootView.findViewById(id);
      if (tvPallet == null) {
        break missingId;
      }

      id = R.id.tv_shzt;
      TextView tvShzt = rootView.findViewById(id);
      if (tvShzt == null) {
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

      // Runs only after all nine text views and the image were found, so no field of the binding
      // is null.
      return new ItemInShDetailBinding((LinearLayout) rootView, imgChecked, root, tvCode, tvCust,
          tvDesc, tvIndex, tvJzzt, tvPallet, tvShzt, tvStatus, tvYs);
    }
    // getResourceName maps the failing ID to a full name like ...:id/tv_ys so the error names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
