/*
 * Wraps the activity_scan_check layout, whose root is a LinearLayout, and exposes a confirm
 * button, a RelativeLayout with id root and twelve TextViews. Callers read or fill these TextViews
 * through the public final fields. Both inflate overloads end in bind, which finds every child
 * under the root in declaration order. bind returns a holder only when all fourteen children are
 * present; otherwise it throws with the name of the first id it could not find. getRoot returns
 * the LinearLayout root, not the RelativeLayout held in the field named root.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ActivityScanCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * A child of the layout found by id, separate from rootView; getRoot never returns this view.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvAssignCode;

  @NonNull
  public final TextView tvCarLicenseNo;

  @NonNull
  public final TextView tvDriverIdCard;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverPhone;

  @NonNull
  public final TextView tvFangliang;

  @NonNull
  public final TextView tvIwmsLocation;

  @NonNull
  public final TextView tvPtdPickpoint;

  @NonNull
  public final TextView tvTaishu;

  @NonNull
  public final TextView tvTimstamp;

  @NonNull
  public final TextView tvTradeName;

  @NonNull
  public final TextView tvVehicleTeam;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityScanCheckBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull RelativeLayout root, @NonNull TextView tvAssignCode, @NonNull TextView tvCarLicenseNo,
      @NonNull TextView tvDriverIdCard, @NonNull TextView tvDriverName,
      @NonNull TextView tvDriverPhone, @NonNull TextView tvFangliang,
      @NonNull TextView tvIwmsLocation, @NonNull TextView tvPtdPickpoint,
      @NonNull TextView tvTaishu, @NonNull TextView tvTimstamp, @NonNull TextView tvTradeName,
      @NonNull TextView tvVehicleTeam) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.root = root;
    this.tvAssignCode = tvAssignCode;
    this.tvCarLicenseNo = tvCarLicenseNo;
    this.tvDriverIdCard = tvDriverIdCard;
    this.tvDriverName = tvDriverName;
    this.tvDriverPhone = tvDriverPhone;
    this.tvFangliang = tvFangliang;
    this.tvIwmsLocation = tvIwmsLocation;
    this.tvPtdPickpoint = tvPtdPickpoint;
    this.tvTaishu = tvTaishu;
    this.tvTimstamp = tvTimstamp;
    this.tvTradeName = tvTradeName;
    this.tvVehicleTeam = tvVehicleTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the call returns the layout root instead of parent; the
    // optional addView below then attaches that root.
    View root = inflater.inflate(R.layout.activity_scan_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The fourteen lookups are checked one by one in a fixed order. If, say, tv_driverName and
    // tv_taishu are both absent, the block breaks at tv_driverName, and tv_taishu is never checked
    // or reported.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // findViewById searches the tree under rootView, so a view with this id is located wherever
      // it sits in the hierarchy.
      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_assignCode;
      TextView tvAssignCode = rootView.findViewById(id);
      if (tvAssignCode == null) {
        break missingId;
      }

      id = R.id.tv_carLicenseNo;
      TextView tvCarLicenseNo = rootView.findViewById(id);
      if (tvCarLicenseNo == null) {
        break missingId;
      }

      id = R.id.tv_driverIdCard;
      TextView tvDriverIdCard = rootView.findViewById(id);
      if (tvDriverIdCard == null) {
        break missingId;
      }

      id = R.id.tv_driverName;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_driverPhone;
      TextView tvDriverPhone = rootView.findViewById(id);
      if (tvDriverPhone == null) {
        break missingId;
      }

      id = R.id.tv_fangliang;
      TextView tvFangliang = rootView.findViewById(id);
      if (tvFangliang == null) {
        break missingId;
      }

      id = R.id.tv_iwmsLocation;
      TextView tvIwmsLocation = rootView.findViewById(id);
      if (tvIwmsLocation == null) {
        break missingId;
      }

      id = R.id.tv_ptdPickpoint;
      TextView tvPtdPickpoint = rootView.findViewById(id);
      if (tvPtdPickpoint == null) {
        break missingId;
      }

      id = R.id.tv_taishu;
      TextView tvTaishu = rootView.findViewById(id);
      if (tvTaishu == null) {
        break missingId;
      }

      id = R.id.tv_timstamp;
      TextView tvTimstamp = rootView.findViewById(id);
      if (tvTimstamp == null) {
        break missingId;
      }

      id = R.id.tv_tradeName;
      TextView tvTradeName = rootView.findViewById(id);
      if (tvTradeName == null) {
        break missingId;
      }

      id = R.id.tv_vehicleTeam;
      TextView tvVehicleTeam = rootView.findViewById(id);
      if (tvVehicleTeam == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityScanCheckBinding((LinearLayout) rootView, btnConfirm, root, tvAssignCode,
          tvCarLicenseNo, tvDriverIdCard, tvDriverName, tvDriverPhone, tvFangliang, tvIwmsLocation,
          tvPtdPickpoint, tvTaishu, tvTimstamp, tvTradeName, tvVehicleTeam);
    }
    // id holds the value assigned just before the failing break. getResourceName expands it into a
    // full package:id/name string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
