/*
 * Binds the item_arrange_car_order_detail layout: a LinearLayout root with two inner
 * LinearLayouts, a RelativeLayout found by the id root and five text views. Callers inflate
 * through one of the two inflate methods or call bind on an inflated view. bind looks up the eight
 * ids in a fixed order and constructs the instance only if all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemArrangeCarOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * A RelativeLayout looked up by R.id.root inside the tree. It is a separate view from the
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvYs;

  private ItemArrangeCarOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCode, @NonNull LinearLayout llStatus, @NonNull RelativeLayout root,
      @NonNull TextView tvCode, @NonNull TextView tvDesc, @NonNull TextView tvIndex,
      @NonNull TextView tvStatus, @NonNull TextView tvYs) {
    this.rootView = rootView;
    this.llCode = llCode;
    this.llStatus = llStatus;
    this.root = root;
    this.tvCode = tvCode;
    this.tvDesc = tvDesc;
    this.tvIndex = tvIndex;
    this.tvStatus = tvStatus;
    this.tvYs = tvYs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArrangeCarOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArrangeCarOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. Adding to it happens below when requested, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.item_arrange_car_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArrangeCarOrderDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      // Unlike the other bindings in this package that expose a root field, this one resolves root
      // by id. If the layout lacks that id, bind throws even though rootView itself exists.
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

      // All eight views were found. rootView must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemArrangeCarOrderDetailBinding((LinearLayout) rootView, llCode, llStatus, root,
          tvCode, tvDesc, tvIndex, tvStatus, tvYs);
    }
    // id holds the failing lookup. For example, an absent tv_desc stops the lookup before tv_index
    // and is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
