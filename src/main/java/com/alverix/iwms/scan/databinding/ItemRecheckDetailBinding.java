/*
 * Holds typed references to the seven text views of the item_recheck_detail layout, which sits
 * under a LinearLayout root. Callers get an instance in one of two ways: inflate builds the layout
 * and hands its root to bind, or bind is called directly on a view that is already inflated. bind
 * resolves every id before the private constructor runs, so all public fields are non-null once an
 * instance exists.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alverix.iwms.scan.R;

public final class ItemRecheckDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatus;

  private ItemRecheckDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCode,
      @NonNull TextView tvDesc, @NonNull TextView tvIndex, @NonNull TextView tvNo,
      @NonNull TextView tvSign, @NonNull TextView tvSn, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvDesc = tvDesc;
    this.tvIndex = tvIndex;
    this.tvNo = tvNo;
    this.tvSign = tvSign;
    this.tvSn = tvSn;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and passing false
    // keeps it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the new view.
    // Attach is always false here, because an attaching inflate returns the parent rather than the
    // new view, and bind needs the inflated root. When attachToParent is true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_recheck_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecheckDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break out of this block it still holds the id of
    // the first view not found. For example, if tv_code exists but tv_desc does not, the exception
    // names tv_desc and the later ids are never checked.
    missingId: {
      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type fails this cast with a
      // ClassCastException instead of the missing-view error.
      return new ItemRecheckDetailBinding((LinearLayout) rootView, tvCode, tvDesc, tvIndex, tvNo,
          tvSign, tvSn, tvStatus);
    }
    // getResourceName gives the full package, type and entry name, so the message shows exactly
    // which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
