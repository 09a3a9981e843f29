/*
 * Binds R.layout.pop_out_jh_pick_task_detail, whose LinearLayout root contains an ImageButton, a
 * SmartRefreshLayout and a RecyclerView, and exposes them as final fields. inflate builds the tree
 * and passes its root to bind; bind finds the three children by id and throws on the first missing
 * one, so the private constructor always receives all three.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PopOutJhPickTaskDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgClose;

  /**
   * SmartRefreshLayout comes from the com.scwang.smart.refresh library; bind finds it and rvList
   * by separate ids and does not check whether the list sits inside it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private PopOutJhPickTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imgClose, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOutJhPickTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOutJhPickTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so the layout's root reaches bind; parent, if non-null, only supplies
    // layout parameters, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_out_jh_pick_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOutJhPickTaskDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    // Looks up img_close, then refresh_layout, then rv_list; if only refresh_layout is absent, id
    // is R.id.refresh_layout at the break and rv_list is never searched.
    missingId: {
      id = R.id.img_close;
      ImageButton imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new PopOutJhPickTaskDetailBinding((LinearLayout) rootView, imgClose, refreshLayout,
          rvList);
    }
    // The message ends with the missing view's resource name, such as id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
