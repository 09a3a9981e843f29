/*
 * Gives typed access to the twenty identified child views of the activity_diff_collect layout,
 * whose root is a LinearLayout. These include a header widget, three NiceSpinner dropdowns,
 * Material text fields with their TextInputLayouts, plain EditTexts, two buttons and several text
 * views. An instance comes from either inflate overload, which inflates the layout and hands its
 * root to bind, or from calling bind on an already inflated root. bind resolves every ID in a
 * fixed order and constructs the object only when all are found; the first missing ID aborts with
 * a NullPointerException that names it.
 */
package com.alverix.iwms.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.widget.WidgetHeader;

import org.angmarch.views.NiceSpinner;

public final class ActivityDiffCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView despite its prefix, so only TextView methods are reachable. Any TextView
   * subclass carrying this ID passes the lookup in bind.
   */
  @NonNull
  public final TextView btnBswYi;

  @NonNull
  public final Button btnCollectFinish;

  @NonNull
  public final Button btnConfirm;

  /**
   * Also a TextView rather than a Button, with the same consequences as btnBswYi.
   */
  @NonNull
  public final TextView btnSkuStatus;

  @NonNull
  public final TextInputEditText edtBarCode;

  /**
   * edtBsw and edtOrder are plain EditText, unlike the three TextInputEditText fields. Each is
   * found by its own ID, so bind does not check which container holds it.
   */
  @NonNull
  public final EditText edtBsw;

  @NonNull
  public final EditText edtOrder;

  @NonNull
  public final TextInputEditText edtSku;

  @NonNull
  public final TextInputEditText edtSn;

  @NonNull
  public final TextInputLayout layoutChoice;

  @NonNull
  public final TextInputLayout layoutProduct;

  @NonNull
  public final TextInputLayout layoutSn;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llSku;

  /**
   * Bound with the WidgetHeader type, so the view with ID rl_header must be that class or a
   * subclass. Otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final WidgetHeader rlHeader;

  /**
   * bind only finds the three NiceSpinner views; it sets no entries or selection on them.
   */
  @NonNull
  public final NiceSpinner spinnerCollectType;

  @NonNull
  public final NiceSpinner spinnerSkuType;

  @NonNull
  public final NiceSpinner spinnerSnType;

  @NonNull
  public final TextView tvBcYi;

  @NonNull
  public final TextView tvSkuDesc;

  /**
   * Private, so bind is the only way to get an instance, and every public field is non-null once
   * one exists.
   */
  private ActivityDiffCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBswYi,
      @NonNull Button btnCollectFinish, @NonNull Button btnConfirm, @NonNull TextView btnSkuStatus,
      @NonNull TextInputEditText edtBarCode, @NonNull EditText edtBsw, @NonNull EditText edtOrder,
      @NonNull TextInputEditText edtSku, @NonNull TextInputEditText edtSn,
      @NonNull TextInputLayout layoutChoice, @NonNull TextInputLayout layoutProduct,
      @NonNull TextInputLayout layoutSn, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout llSku, @NonNull WidgetHeader rlHeader,
      @NonNull NiceSpinner spinnerCollectType, @NonNull NiceSpinner spinnerSkuType,
      @NonNull NiceSpinner spinnerSnType, @NonNull TextView tvBcYi, @NonNull TextView tvSkuDesc) {
    this.rootView = rootView;
    this.btnBswYi = btnBswYi;
    this.btnCollectFinish = btnCollectFinish;
    this.btnConfirm = btnConfirm;
    this.btnSkuStatus = btnSkuStatus;
    this.edtBarCode = edtBarCode;
    this.edtBsw = edtBsw;
    this.edtOrder = edtOrder;
    this.edtSku = edtSku;
    this.edtSn = edtSn;
    this.layoutChoice = layoutChoice;
    this.layoutProduct = layoutProduct;
    this.layoutSn = layoutSn;
    this.llFunction = llFunction;
    this.llSku = llSku;
    this.rlHeader = rlHeader;
    this.spinnerCollectType = spinnerCollectType;
    this.spinnerSkuType = spinnerSkuType;
    this.spinnerSnType = spinnerSnType;
    this.tvBcYi = tvBcYi;
    this.tvSkuDesc = tvSkuDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the root element produce no LayoutParams until the root
   * is added to a container.
   */
  @NonNull
  public static ActivityDiffCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiffCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, because an attaching inflate would return parent
    // instead of the layout root. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_diff_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiffCollectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before calling findViewById, so a break leaves id on the view that was
    // not found. When several views are missing, the lookup order decides which one is reported.
    missingId: {
      id = R.id.btn_bsw_yi;
      TextView btnBswYi = rootView.findViewById(id);
      if (btnBswYi == null) {
        break missingId;
      }

      id = R.id.btn_collect_finish;
      Button btnCollectFinish = rootView.findViewById(id);
      if (btnCollectFinish == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_sku_status;
      TextView btnSkuStatus = rootView.findViewById(id);
      if (btnSkuStatus == null) {
        break missingId;
      }

      id = R.id.edt_barCode;
      TextInputEditText edtBarCode = rootView.findViewById(id);
      if (edtBarCode == null) {
        break missingId;
      }

      id = R.id.edt_bsw;
      EditText edtBsw = rootView.findViewById(id);
      if (edtBsw == null) {
        break missingId;
      }

      id = R.id.edt_order;
      EditText edtOrder = rootView.findViewById(id);
      if (edtOrder == null) {
        break missingId;
      }

      id = R.id.edt_sku;
      TextInputEditText edtSku = rootView.findViewById(id);
      if (edtSku == null) {
        break missingId;
      }

      id = R.id.edt_sn;
      TextInputEditText edtSn = rootView.findViewById(id);
      if (edtSn == null) {
        break missingId;
      }

      id = R.id.layout_choice;
      TextInputLayout layoutChoice = rootView.findViewById(id);
      if (layoutChoice == null) {
        break missingId;
      }

      id = R.id.layout_product;
      TextInputLayout layoutProduct = rootView.findViewById(id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.layout_sn;
      TextInputLayout layoutSn = rootView.findViewById(id);
      if (layoutSn == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.ll_sku;
      LinearLayout llSku = rootView.findViewById(id);
      if (llSku == null) {
        break missingId;
      }

      id = R.id.rl_header;
      WidgetHeader rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.spinner_collect_type;
      NiceSpinner spinnerCollectType = rootView.findViewById(id);
      if (spinnerCollectType == null) {
        break missingId;
      }

      id = R.id.spinner_sku_type;
      NiceSpinner spinnerSkuType = rootView.findViewById(id);
      if (spinnerSkuType == null) {
        break missingId;
      }

      id = R.id.spinner_sn_type;
      NiceSpinner spinnerSnType = rootView.findViewById(id);
      if (spinnerSnType == null) {
        break missingId;
      }

      id = R.id.tv_bc_yi;
      TextView tvBcYi = rootView.findViewById(id);
      if (tvBcYi == null) {
        break missingId;
      }

      id = R.id.tv_sku_desc;
      TextView tvSkuDesc = rootView.findViewById(id);
      if (tvSkuDesc == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The cast of rootView to LinearLayout throws
      // ClassCastException if the layout root is another type.
      return new ActivityDiffCollectBinding((LinearLayout) rootView, btnBswYi, btnCollectFinish,
          btnConfirm, btnSkuStatus, edtBarCode, edtBsw, edtOrder, edtSku, edtSn, layoutChoice,
          layoutProduct, layoutSn, llFunction, llSku, rlHeader, spinnerCollectType, spinnerSkuType,
          spinnerSnType, tvBcYi, tvSkuDesc);
    }
    // Example: if spinner_sn_type is absent, the seventeen earlier lookups pass, id is left at
    // R.id.spinner_sn_type, and the exception message ends with id/spinner_sn_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
