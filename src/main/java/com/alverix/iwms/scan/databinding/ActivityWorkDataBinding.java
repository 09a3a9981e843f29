/*
 * Wraps the activity_work_data layout, made of two image views, a LineChart, a framework Switch, a
 * TabLayout and two text views, in a binding with one final field per view. inflate produces the
 * view tree and hands it to bind. bind checks that each of the seven ids resolves before building
 * the instance. The first id that does not resolve ends the lookup and is reported by name in a
 * NullPointerException.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.alverix.iwms.scan.R;

public final class ActivityWorkDataBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot. It comes from casting the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final Switch switchView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLineChartTitle;

  private ActivityWorkDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLeft,
      @NonNull ImageView imgRight, @NonNull LineChart lineChart, @NonNull Switch switchView,
      @NonNull TabLayout tab, @NonNull TextView tvDate, @NonNull TextView tvLineChartTitle) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.lineChart = lineChart;
    this.switchView = switchView;
    this.tab = tab;
    this.tvDate = tvDate;
    this.tvLineChartTitle = tvLineChartTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching layout params
    // without adding the view. addView then runs only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_work_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDataBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.img_left;
      ImageView imgLeft = rootView.findViewById(id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = rootView.findViewById(id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.switch_view;
      Switch switchView = rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_line_chart_title;
      TextView tvLineChartTitle = rootView.findViewById(id);
      if (tvLineChartTitle == null) {
        break missingId;
      }

      // Construction happens only after every lookup succeeds, so no instance ever holds a null
      // view.
      return new ActivityWorkDataBinding((LinearLayout) rootView, imgLeft, imgRight, lineChart,
          switchView, tab, tvDate, tvLineChartTitle);
    }
    // Because id is reassigned before each lookup, it names exactly the view that failed, for
    // example line_chart if the chart is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
