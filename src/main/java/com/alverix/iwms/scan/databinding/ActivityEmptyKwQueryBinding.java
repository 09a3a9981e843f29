/*
 * Binds the activity_empty_kw_query layout: a LinearLayout root holding a button, a
 * SmartRefreshLayout, a RecyclerView and a NiceSpinner. inflate produces the root and passes it to
 * bind, which finds the four views in order. bind stops at the first missing ID with a
 * NullPointerException naming it; otherwise it builds the binding through the private constructor.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

public final class ActivityEmptyKwQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Found by its own ID, like rvList; bind does not check whether the list sits inside this
   * refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final NiceSpinner spinnerKuwei;

  private ActivityEmptyKwQueryBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull NiceSpinner spinnerKuwei) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.spinnerKuwei = spinnerKuwei;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyKwQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyKwQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than parent.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_empty_kw_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyKwQueryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to the ID being tried, which the code after the
    // block reports.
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

      id = R.id.spinner_kuwei;
      NiceSpinner spinnerKuwei = rootView.findViewById(id);
      if (spinnerKuwei == null) {
        break missingId;
      }

      return new ActivityEmptyKwQueryBinding((LinearLayout) rootView, btnConfirm, refreshLayout,
          rvList, spinnerKuwei);
    }
    // If spinner_kuwei is missing, the three earlier lookups succeed, id stays at
    // R.id.spinner_kuwei, and the message ends in id/spinner_kuwei.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
