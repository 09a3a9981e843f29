/*
 * Binds four views of the activity_recheck_detail layout, a RecyclerView and three text views, to
 * typed fields under a LinearLayout root. inflate builds the layout and passes its root to bind,
 * which looks up the four ids in order and constructs the instance only when all are found. A
 * missing id stops bind with a NullPointerException carrying that id's resource name.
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

public final class ActivityRecheckDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYi;

  @NonNull
  public final TextView tvYing;

  /**
   * Private; bind calls it only after every lookup has succeeded.
   */
  private ActivityRecheckDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvNo, @NonNull TextView tvYi,
      @NonNull TextView tvYing) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvNo = tvNo;
    this.tvYi = tvYi;
    this.tvYing = tvYing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout_ attributes are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_recheck_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing rv_list, tv_no, tv_yi and tv_ying; a different root
   * type throws ClassCastException at the constructor call.
   */
  @NonNull
  public static ActivityRecheckDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out here with id still holding it. For example, if tv_no and tv_yi are
    // both missing, tv_no is reported.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_yi;
      TextView tvYi = rootView.findViewById(id);
      if (tvYi == null) {
        break missingId;
      }

      id = R.id.tv_ying;
      TextView tvYing = rootView.findViewById(id);
      if (tvYing == null) {
        break missingId;
      }

      return new ActivityRecheckDetailBinding((LinearLayout) rootView, rvList, tvNo, tvYi, tvYing);
    }
    // Maps the numeric id to its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
