/*
 * Gives typed access to the views of the activity_task_select layout so callers need not look them
 * up again. Both inflate methods end in bind, and a view that is already inflated can be passed to
 * bind directly. bind looks up the seven child views in a fixed order and builds the instance only
 * when every one of them is found. If one is absent, it throws and names the first missing id.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

public final class ActivityTaskSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a layout with a different
   * root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NiceSpinner spinnerKuwei;

  @NonNull
  public final NiceSpinner spinnerStatus;

  @NonNull
  public final TextView tvGshc;

  @NonNull
  public final TextView tvLj;

  private ActivityTaskSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull NiceSpinner spinnerKuwei, @NonNull NiceSpinner spinnerStatus,
      @NonNull TextView tvGshc, @NonNull TextView tvLj) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.spinnerKuwei = spinnerKuwei;
    this.spinnerStatus = spinnerStatus;
    this.tvGshc = tvGshc;
    this.tvLj = tvLj;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching is done by hand below. If attachToParent is true with a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskSelectBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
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

      id = R.id.spinner_kuwei;
      NiceSpinner spinnerKuwei = rootView.findViewById(id);
      if (spinnerKuwei == null) {
        break missingId;
      }

      id = R.id.spinner_status;
      NiceSpinner spinnerStatus = rootView.findViewById(id);
      if (spinnerStatus == null) {
        break missingId;
      }

      id = R.id.tv_gshc;
      TextView tvGshc = rootView.findViewById(id);
      if (tvGshc == null) {
        break missingId;
      }

      id = R.id.tv_lj;
      TextView tvLj = rootView.findViewById(id);
      if (tvLj == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast runs after the lookups, so a missing
      // view is reported before a wrong root type.
      return new ActivityTaskSelectBinding((LinearLayout) rootView, btnConfirm, refreshLayout,
          rvList, spinnerKuwei, spinnerStatus, tvGshc, tvLj);
    }
    // id still holds the last id tried, which is the missing one. For example, if tv_gshc is
    // absent, the message ends in a name of the form package:id/tv_gshc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
