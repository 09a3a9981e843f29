/*
 * Holds typed references to the views of the activity_data layout: a LinearLayout root with two
 * images, a line chart, a pie chart, a tab bar and six text views. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up every child by ID in a fixed
 * order and calls the private constructor only after all are found, so an instance never holds a
 * missing view. The first ID not found ends the lookup and is reported by resource name in a
 * NullPointerException.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.alverix.iwms.scan.R;

public final class ActivityDataBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to LinearLayout, so a layout with a
   * different root type fails there with a ClassCastException.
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
  public final PieChart pieChart;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFinishedRate;

  @NonNull
  public final TextView tvFinishedTask;

  @NonNull
  public final TextView tvLineChartTitle;

  @NonNull
  public final TextView tvPieChartTitle;

  @NonNull
  public final TextView tvTotalTask;

  private ActivityDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLeft,
      @NonNull ImageView imgRight, @NonNull LineChart lineChart, @NonNull PieChart pieChart,
      @NonNull TabLayout tab, @NonNull TextView tvDate, @NonNull TextView tvFinishedRate,
      @NonNull TextView tvFinishedTask, @NonNull TextView tvLineChartTitle,
      @NonNull TextView tvPieChartTitle, @NonNull TextView tvTotalTask) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.lineChart = lineChart;
    this.pieChart = pieChart;
    this.tab = tab;
    this.tvDate = tvDate;
    this.tvFinishedRate = tvFinishedRate;
    this.tvFinishedTask = tvFinishedTask;
    this.tvLineChartTitle = tvLineChartTitle;
    this.tvPieChartTitle = tvPieChartTitle;
    this.tvTotalTask = tvTotalTask;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container. Use the
    // three-argument form when the root will sit in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because an attaching inflate returns the parent rather
    // than the layout root, and bind needs the root. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps to the shared error path after the block, and id still holds the
    // ID tried last. findViewById searches rootView and its descendants. Because the result type
    // is inferred, a view of the wrong class fails with a ClassCastException rather than a null.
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

      id = R.id.pie_chart;
      PieChart pieChart = rootView.findViewById(id);
      if (pieChart == null) {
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

      id = R.id.tv_finished_rate;
      TextView tvFinishedRate = rootView.findViewById(id);
      if (tvFinishedRate == null) {
        break missingId;
      }

      id = R.id.tv_finished_task;
      TextView tvFinishedTask = rootView.findViewById(id);
      if (tvFinishedTask == null) {
        break missingId;
      }

      id = R.id.tv_line_chart_title;
      TextView tvLineChartTitle = rootView.findViewById(id);
      if (tvLineChartTitle == null) {
        break missingId;
      }

      id = R.id.tv_pie_chart_title;
      TextView tvPieChartTitle = rootView.findViewById(id);
      if (tvPieChartTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_task;
      TextView tvTotalTask = rootView.findViewById(id);
      if (tvTotalTask == null) {
        break missingId;
      }

      return new ActivityDataBinding((LinearLayout) rootView, imgLeft, imgRight, lineChart,
          pieChart, tab, tvDate, tvFinishedRate, tvFinishedTask, tvLineChartTitle, tvPieChartTitle,
          tvTotalTask);
    }
    // getResourceName turns the int ID into package:type/name form. For example, if tv_date is
    // absent, the five earlier lookups succeed, id is left at R.id.tv_date, and the message ends
    // in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
