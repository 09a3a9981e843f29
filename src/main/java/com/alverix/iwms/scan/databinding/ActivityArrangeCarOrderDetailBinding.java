/*
 * Binds the activity_arrange_car_order_detail layout and exposes its back button, list and two
 * text views as final fields. inflate produces the tree and defers to bind. bind resolves
 * btn_back, rv_list, tv_num and tv_total in that order and stops at the first one that is absent.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ActivityArrangeCarOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTotal;

  private ActivityArrangeCarOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull RecyclerView rvList, @NonNull TextView tvNum,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvList = rvList;
    this.tvNum = tvNum;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArrangeCarOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArrangeCarOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the new tree detached even when parent is supplied,
    // while still using parent for layout params; the addView below attaches it on request.
    View root = inflater.inflate(R.layout.activity_arrange_car_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArrangeCarOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this block and skips construction, leaving id naming the
    // lookup that failed; for example, if tv_total is absent, the first three checks pass and the
    // message reports tv_total.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; if it is not, a
      // ClassCastException is thrown here.
      return new ActivityArrangeCarOrderDetailBinding((LinearLayout) rootView, btnBack, rvList,
          tvNum, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
