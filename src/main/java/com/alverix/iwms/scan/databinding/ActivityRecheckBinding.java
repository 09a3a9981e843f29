/*
 * Wraps the activity_recheck layout's sixteen views in typed fields: four text inputs with their
 * four layouts, a RecyclerView, a NiceSpinner and six text views. A caller either inflates the
 * layout, which passes the new root straight to bind, or binds an existing root. bind searches for
 * each id in the order the fields are declared and constructs the instance only once none is null.
 * The first id that is not found is reported by resource name in a NullPointerException. getRoot
 * gives back the LinearLayout root.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;

import org.angmarch.views.NiceSpinner;

public final class ActivityRecheckBinding implements ViewBinding {
  /**
   * The layout root, private and returned by getRoot; every public field is a view located beneath
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtLoc;

  @NonNull
  public final TextInputEditText edtOrder;

  @NonNull
  public final TextInputEditText edtSign;

  @NonNull
  public final TextInputEditText edtSn;

  @NonNull
  public final TextInputLayout layoutLoc;

  @NonNull
  public final TextInputLayout layoutOrder;

  @NonNull
  public final TextInputLayout layoutSign;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final RecyclerView rvList;

  /**
   * A NiceSpinner from the org.angmarch.views library; it is bound and checked exactly like the
   * platform views.
   */
  @NonNull
  public final NiceSpinner spinnerOrderType;

  @NonNull
  public final TextView tvBindDesc;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPOrderNo;

  @NonNull
  public final TextView tvProductDesc;

  @NonNull
  public final TextView tvYi;

  @NonNull
  public final TextView tvYing;

  /**
   * Only bind invokes this, and only with all sixteen views found.
   */
  private ActivityRecheckBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText edtLoc,
      @NonNull TextInputEditText edtOrder, @NonNull TextInputEditText edtSign,
      @NonNull TextInputEditText edtSn, @NonNull TextInputLayout layoutLoc,
      @NonNull TextInputLayout layoutOrder, @NonNull TextInputLayout layoutSign,
      @NonNull TextInputLayout layoutSn, @NonNull RecyclerView rvList,
      @NonNull NiceSpinner spinnerOrderType, @NonNull TextView tvBindDesc,
      @NonNull TextView tvOrderType, @NonNull TextView tvPOrderNo, @NonNull TextView tvProductDesc,
      @NonNull TextView tvYi, @NonNull TextView tvYing) {
    this.rootView = rootView;
    this.edtLoc = edtLoc;
    this.edtOrder = edtOrder;
    this.edtSign = edtSign;
    this.edtSn = edtSn;
    this.layoutLoc = layoutLoc;
    this.layoutOrder = layoutOrder;
    this.layoutSign = layoutSign;
    this.layoutSn = layoutSn;
    this.rvList = rvList;
    this.spinnerOrderType = spinnerOrderType;
    this.tvBindDesc = tvBindDesc;
    this.tvOrderType = tvOrderType;
    this.tvPOrderNo = tvPOrderNo;
    this.tvProductDesc = tvProductDesc;
    this.tvYi = tvYi;
    this.tvYing = tvYing;
  }

  /**
   * Hands back the LinearLayout bind received, narrower than the View the interface returns.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload without a container; the root's XML layout_ attributes are ignored and
   * nothing is attached.
   */
  @NonNull
  public static ActivityRecheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is held false so that inflate returns this layout's root and not parent;
    // otherwise bind would search from and cast the container.
    View root = inflater.inflate(R.layout.activity_recheck, parent, false);
    if (attachToParent) {
      // Manual attach step; a null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root whose subtree contains all sixteen ids; a non-LinearLayout root
   * fails the final cast with ClassCastException.
   */
  @NonNull
  public static ActivityRecheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Every failed lookup breaks from this block past the return, leaving id set to the missing
    // view.
    missingId: {
      id = R.id.edt_loc;
      TextInputEditText edtLoc = rootView.findViewById(id);
      if (edtLoc == null) {
        break missingId;
      }

      id = R.id.edt_order;
      TextInputEditText edtOrder = rootView.findViewById(id);
      if (edtOrder == null) {
        break missingId;
      }

      id = R.id.edt_sign;
      TextInputEditText edtSign = rootView.findViewById(id);
      if (edtSign == null) {
        // Checks run in declaration order. If edt_sign and tv_ying are both missing, the message
        // names edt_sign and tv_ying is never looked up.
        break missingId;
      }

      id = R.id.edt_sn;
      TextInputEditText edtSn = rootView.findViewById(id);
      if (edtSn == null) {
        break missingId;
      }

      id = R.id.layout_loc;
      TextInputLayout layoutLoc = rootView.findViewById(id);
      if (layoutLoc == null) {
        break missingId;
      }

      id = R.id.layout_order;
      TextInputLayout layoutOrder = rootView.findViewById(id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.layout_sign;
      TextInputLayout layoutSign = rootView.findViewById(id);
      if (layoutSign == null) {
        break missingId;
      }

      id = R.id.layout_sn;
      TextInputLayout layoutSn = rootView.findViewById(id);
      if (layoutSn == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.spinner_order_type;
      // The generic findViewById casts on assignment, so a non-NiceSpinner view under
      // spinner_order_type throws ClassCastException instead of breaking out.
      NiceSpinner spinnerOrderType = rootView.findViewById(id);
      if (spinnerOrderType == null) {
        break missingId;
      }

      id = R.id.tv_bind_desc;
      TextView tvBindDesc = rootView.findViewById(id);
      if (tvBindDesc == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = rootView.findViewById(id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_p_order_no;
      TextView tvPOrderNo = rootView.findViewById(id);
      if (tvPOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_product_desc;
      TextView tvProductDesc = rootView.findViewById(id);
      if (tvProductDesc == null) {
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

      // Reached only when all sixteen views exist, so no @NonNull field is null.
      return new ActivityRecheckBinding((LinearLayout) rootView, edtLoc, edtOrder, edtSign, edtSn,
          layoutLoc, layoutOrder, layoutSign, layoutSn, rvList, spinnerOrderType, tvBindDesc,
          tvOrderType, tvPOrderNo, tvProductDesc, tvYi, tvYing);
    }
    // Turns the int id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
