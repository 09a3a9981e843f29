/*
 * Wraps the activity_task_detail layout, whose root is a LinearLayout, and exposes a WidgetHeader,
 * a title LinearLayout, a SmartRefreshLayout, a no-data RelativeLayout, a SmartTable and three
 * TextViews. Both inflate overloads inflate the layout, optionally attach it to a parent, and pass
 * the result to bind. bind looks up all eight children by id, in the order the fields are
 * declared. It returns the holder only when every lookup succeeds; otherwise it throws with the
 * first unfound id's name.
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

import com.bin.david.form.core.SmartTable;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.WidgetHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetHeader header;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final SmartTable smartTable;

  @NonNull
  public final TextView tvHandover;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvTotalQty;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned
   * non-null.
   */
  private ActivityTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetHeader header, @NonNull LinearLayout llTitle,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlNoData,
      @NonNull SmartTable smartTable, @NonNull TextView tvHandover, @NonNull TextView tvOrder,
      @NonNull TextView tvTotalQty) {
    this.rootView = rootView;
    this.header = header;
    this.llTitle = llTitle;
    this.refreshLayout = refreshLayout;
    this.rlNoData = rlNoData;
    this.smartTable = smartTable;
    this.tvHandover = tvHandover;
    this.tvOrder = tvOrder;
    this.tvTotalQty = tvTotalQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root comes back detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root itself; attaching, when requested, is a
    // separate addView.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Order matters only for reporting. If header is present but both ll_title and smart_table are
    // absent, the exception names ll_title, the first lookup to fail.
    missingId: {
      id = R.id.header;
      WidgetHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_no_data;
      RelativeLayout rlNoData = rootView.findViewById(id);
      if (rlNoData == null) {
        break missingId;
      }

      // The SmartTable must exist in the layout like every other field; its absence is treated the
      // same as any other missing child.
      id = R.id.smart_table;
      SmartTable smartTable = rootView.findViewById(id);
      if (smartTable == null) {
        break missingId;
      }

      id = R.id.tv_handover;
      TextView tvHandover = rootView.findViewById(id);
      if (tvHandover == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_total_qty;
      TextView tvTotalQty = rootView.findViewById(id);
      if (tvTotalQty == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityTaskDetailBinding((LinearLayout) rootView, header, llTitle, refreshLayout,
          rlNoData, smartTable, tvHandover, tvOrder, tvTotalQty);
    }
    // Uses the id left by the failing step, turned into a full resource name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
