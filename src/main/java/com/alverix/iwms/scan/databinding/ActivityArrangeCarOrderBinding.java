/*
 * Wraps the activity_arrange_car_order layout so callers reach its button, refresh layout, list,
 * tab bar and count text through typed fields instead of repeated lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up each required child by ID and
 * constructs the binding only when all five are found. The fields are final, so a binding stays
 * tied to the one tree it was bound to, and getRoot returns that tree's top LinearLayout.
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

import com.google.android.material.tabs.TabLayout;
import com.alverix.iwms.scan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityArrangeCarOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvNum;

  private ActivityArrangeCarOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TabLayout tab, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tab = tab;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArrangeCarOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false flag mean the layout is inflated without parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArrangeCarOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent without adding the view; attaching is done separately just below, and only
    // when requested.
    View root = inflater.inflate(R.layout.activity_arrange_car_order, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArrangeCarOrderBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block straight to the error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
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

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      return new ActivityArrangeCarOrderBinding((LinearLayout) rootView, btnConfirm, refreshLayout,
          rvList, tab, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
