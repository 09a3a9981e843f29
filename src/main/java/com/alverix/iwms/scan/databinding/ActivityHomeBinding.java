/*
 * Wraps the activity_home layout. bind looks up twenty-one views by id under a given root and
 * throws at the first one that is absent; if all are found, it passes them to the private
 * constructor, which stores them in public final fields. Both inflate methods build the layout
 * from resources and hand its root to bind, so every instance has passed the same checks. getRoot
 * returns that root, and child views are reached through the fields instead of repeated lookups.
 * No other state is kept, and the fields never change after construction.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.TipView;
import com.alverix.iwms.scan.widget.WrapHeightGridView;

import org.angmarch.views.NiceSpinner;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class, which lets getRoot return the
   * narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is non-null for the life of the binding, since the only constructor call
   * comes after every lookup has succeeded.
   */
  @NonNull
  public final Button btnMerge;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final WrapHeightGridView gridData;

  @NonNull
  public final WrapHeightGridView gridMenu;

  @NonNull
  public final ImageButton imgData;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageButton imgSettings;

  @NonNull
  public final TextInputLayout layoutInput;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final NiceSpinner spinnerDock;

  @NonNull
  public final NiceSpinner spinnerHandover;

  @NonNull
  public final NiceSpinner spinnerOperate;

  @NonNull
  public final NiceSpinner spinnerType;

  @NonNull
  public final NiceSpinner spinnerWorkarea;

  @NonNull
  public final TipView tipView;

  @NonNull
  public final TextView tvAreaName;

  /**
   * Private, so bind is the only way to get an instance and no binding can exist with a missing
   * view.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnMerge,
      @NonNull TextInputEditText edtOrder, @NonNull WrapHeightGridView gridData,
      @NonNull WrapHeightGridView gridMenu, @NonNull ImageButton imgData,
      @NonNull ImageView imgEdit, @NonNull ImageButton imgSettings,
      @NonNull TextInputLayout layoutInput, @NonNull LinearLayout llArea,
      @NonNull LinearLayout llMenu, @NonNull LinearLayout llTop, @NonNull TextView noData,
      @NonNull RelativeLayout rlTips, @NonNull RecyclerView rvTask, @NonNull NiceSpinner spinnerDock,
      @NonNull NiceSpinner spinnerHandover, @NonNull NiceSpinner spinnerOperate,
      @NonNull NiceSpinner spinnerType, @NonNull NiceSpinner spinnerWorkarea,
      @NonNull TipView tipView, @NonNull TextView tvAreaName) {
    this.rootView = rootView;
    this.btnMerge = btnMerge;
    this.edtOrder = edtOrder;
    this.gridData = gridData;
    this.gridMenu = gridMenu;
    this.imgData = imgData;
    this.imgEdit = imgEdit;
    this.imgSettings = imgSettings;
    this.layoutInput = layoutInput;
    this.llArea = llArea;
    this.llMenu = llMenu;
    this.llTop = llTop;
    this.noData = noData;
    this.rlTips = rlTips;
    this.rvTask = rvTask;
    this.spinnerDock = spinnerDock;
    this.spinnerHandover = spinnerHandover;
    this.spinnerOperate = spinnerOperate;
    this.spinnerType = spinnerType;
    this.spinnerWorkarea = spinnerWorkarea;
    this.tipView = tipView;
    this.tvAreaName = tvAreaName;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout; the result is the same
   * object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated without being added
    // to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflate with attach true returns the
    // parent rather than the new layout, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must not be null; the root is added only after
    // inflation, as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same root either way, so attaching makes no difference to which views are
    // found.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.btn_merge;
      // findViewById searches rootView and its descendants; the generic result is cast to Button
      // on assignment, so a view of another class under this id throws ClassCastException instead
      // of the missing-view error.
      Button btnMerge = rootView.findViewById(id);
      if (btnMerge == null) {
        break missingId;
      }

      id = R.id.edt_order;
      TextInputEditText edtOrder = rootView.findViewById(id);
      if (edtOrder == null) {
        break missingId;
      }

      id = R.id.grid_data;
      WrapHeightGridView gridData = rootView.findViewById(id);
      if (gridData == null) {
        break missingId;
      }

      id = R.id.grid_menu;
      WrapHeightGridView gridMenu = rootView.findViewById(id);
      if (gridMenu == null) {
        break missingId;
      }

      id = R.id.img_data;
      ImageButton imgData = rootView.findViewById(id);
      if (imgData == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = rootView.findViewById(id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.img_settings;
      ImageButton imgSettings = rootView.findViewById(id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.layout_input;
      TextInputLayout layoutInput = rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.ll_area;
      LinearLayout llArea = rootView.findViewById(id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rl_tips;
      RelativeLayout rlTips = rootView.findViewById(id);
      if (rlTips == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = rootView.findViewById(id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.spinner_dock;
      NiceSpinner spinnerDock = rootView.findViewById(id);
      if (spinnerDock == null) {
        break missingId;
      }

      id = R.id.spinner_handover;
      NiceSpinner spinnerHandover = rootView.findViewById(id);
      if (spinnerHandover == null) {
        break missingId;
      }

      id = R.id.spinner_operate;
      NiceSpinner spinnerOperate = rootView.findViewById(id);
      if (spinnerOperate == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      NiceSpinner spinnerType = rootView.findViewById(id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.spinner_workarea;
      NiceSpinner spinnerWorkarea = rootView.findViewById(id);
      if (spinnerWorkarea == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TipView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = rootView.findViewById(id);
      if (tvAreaName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a LinearLayout,
      // even when every child was found.
      return new ActivityHomeBinding((LinearLayout) rootView, btnMerge, edtOrder, gridData,
          gridMenu, imgData, imgEdit, imgSettings, layoutInput, llArea, llMenu, llTop, noData,
          rlTips, rvTask, spinnerDock, spinnerHandover, spinnerOperate, spinnerType, spinnerWorkarea,
          tipView, tvAreaName);
    }
    // getResourceName gives the full package:type/entry name, so a missing edt_order is reported
    // by its resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in the lookup order is reported; if both btn_merge and
    // tv_area_name are absent, the message names btn_merge alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
