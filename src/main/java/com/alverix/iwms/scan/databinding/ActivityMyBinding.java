/*
 * Binds activity_my and exposes an ImageView, six RelativeLayout rows, a plain View and four
 * TextViews under a LinearLayout root. inflate builds the tree and defers to bind. bind resolves
 * twelve IDs in a fixed order and constructs the binding only when every one is found. The first
 * absent ID stops the lookups and is reported in a NullPointerException, so later views are never
 * searched after a failure.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ActivityMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final RelativeLayout rlData;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View rlDataLine;

  @NonNull
  public final RelativeLayout rlDoc;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  private ActivityMyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgConnect,
      @NonNull RelativeLayout rlData, @NonNull View rlDataLine, @NonNull RelativeLayout rlDoc,
      @NonNull RelativeLayout rlLogout, @NonNull RelativeLayout rlPassword,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlVersion,
      @NonNull TextView tvHint, @NonNull TextView tvMac, @NonNull TextView tvName,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.imgConnect = imgConnect;
    this.rlData = rlData;
    this.rlDataLine = rlDataLine;
    this.rlDoc = rlDoc;
    this.rlLogout = rlLogout;
    this.rlPassword = rlPassword;
    this.rlSetting = rlSetting;
    this.rlVersion = rlVersion;
    this.tvHint = tvHint;
    this.tvMac = tvMac;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree; parent, when given, only shapes the root's layout params,
    // and the following addView attaches the tree if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_connect;
      ImageView imgConnect = rootView.findViewById(id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.rl_data;
      RelativeLayout rlData = rootView.findViewById(id);
      if (rlData == null) {
        break missingId;
      }

      id = R.id.rl_data_line;
      // Because the lookup is assigned to View, no narrowing cast happens, so this check passes
      // for any kind of view carrying the rl_data_line ID.
      View rlDataLine = rootView.findViewById(id);
      if (rlDataLine == null) {
        break missingId;
      }

      id = R.id.rl_doc;
      RelativeLayout rlDoc = rootView.findViewById(id);
      if (rlDoc == null) {
        break missingId;
      }

      id = R.id.rl_logout;
      RelativeLayout rlLogout = rootView.findViewById(id);
      if (rlLogout == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = rootView.findViewById(id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = rootView.findViewById(id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = rootView.findViewById(id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new ActivityMyBinding((LinearLayout) rootView, imgConnect, rlData, rlDataLine, rlDoc,
          rlLogout, rlPassword, rlSetting, rlVersion, tvHint, tvMac, tvName, tvVersion);
    }
    // For example, if rl_logout is absent, img_connect through rl_doc are found first and id is
    // then R.id.rl_logout, so the message names it; rl_password and the IDs after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
