/*
 * Wraps the activity_in_sh_simplify1 layout in an object whose final fields point at the views the
 * layout must contain. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each child by resource ID and stops at the first one that is absent; when all are
 * found, it passes them to the private constructor. A missing view raises a NullPointerException
 * that names its resource, so a layout that drifts away from these fields fails at binding time
 * rather than at first use. The root must be a LinearLayout, and getRoot returns that same
 * instance.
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

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is therefore
 * non-null once an instance is returned, and callers need no null checks on them.
 */
public final class ActivityInShSimplify1Binding implements ViewBinding {
    /**
     * This is the top-level view of the inflated tree. bind casts the view it receives to
     * LinearLayout, so the layout's root element must stay a LinearLayout or binding fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is assigned once in the constructor and points into the same tree as
     * rootView. A field's type must match the class the layout declares for that ID, because bind
     * casts the findViewById result to the field type on assignment.
     */
    @NonNull
    public final Button btnChange;

    @NonNull
    public final Button btnChangeLoadStaff;

    @NonNull
    public final Button btnChangeShelveStaff;

    @NonNull
    public final Button btnJz;

    @NonNull
    public final Button btnSjOrWc;

    /**
     * The edt fields typed TextInputEditText hold the inner editors, while the layout fields hold
     * their TextInputLayout wrappers. Wrapper and editor are separate objects reached through
     * separate fields.
     */
    @NonNull
    public final TextInputEditText edtAmt;

    @NonNull
    public final TextInputEditText edtLoadStaff;

    @NonNull
    public final TextInputEditText edtOrder;

    @NonNull
    public final TextInputEditText edtProductCode;

    /**
     * This field and edtSjkw are typed as plain EditText, unlike the other edt fields. A layout
     * that uses TextInputEditText for either ID still binds, since that class extends EditText.
     * Narrowing one of these fields to TextInputEditText while the layout keeps EditText would
     * throw ClassCastException in bind.
     */
    @NonNull
    public final EditText edtRkRemark;

    @NonNull
    public final TextInputEditText edtShelveStaff;

    @NonNull
    public final EditText edtSjkw;

    @NonNull
    public final TextInputEditText edtSn;

    @NonNull
    public final TextInputLayout layoutAmt;

    @NonNull
    public final TextInputLayout layoutLoadStaff;

    @NonNull
    public final TextInputLayout layoutOrder;

    @NonNull
    public final TextInputLayout layoutProductCode;

    @NonNull
    public final TextInputLayout layoutShelveStaff;

    @NonNull
    public final TextInputLayout layoutSn;

    /**
     * The ll fields are all LinearLayout containers. Binding them only requires that the ID exists
     * with that class; their children are found by their own IDs, not through these fields.
     */
    @NonNull
    public final LinearLayout llCallNum;

    @NonNull
    public final LinearLayout llDistributeDock;

    @NonNull
    public final LinearLayout llHz;

    @NonNull
    public final LinearLayout llImages;

    @NonNull
    public final LinearLayout llMx;

    @NonNull
    public final LinearLayout llOverUnload;

    @NonNull
    public final LinearLayout llQueryCch;

    @NonNull
    public final LinearLayout llRecommend;

    @NonNull
    public final LinearLayout llStaff;

    /**
     * The type is WidgetHeader despite the rl prefix. The layout must declare this ID with
     * WidgetHeader or a subclass of it, or the cast in bind fails.
     */
    @NonNull
    public final WidgetHeader rlHeader;

    /**
     * The spinner fields use NiceSpinner from org.angmarch.views, so the layout must declare these
     * four IDs with that class or a subclass.
     */
    @NonNull
    public final NiceSpinner spinnerOrderType;

    @NonNull
    public final NiceSpinner spinnerPackageCode;

    @NonNull
    public final NiceSpinner spinnerProductStatus;

    @NonNull
    public final NiceSpinner spinnerRkRemark;

    /**
     * The tv fields are typed as TextView, so the layout may use TextView or any subclass of it
     * for these IDs without breaking the binding.
     */
    @NonNull
    public final TextView tvCust;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvMoreOrderNo;

    @NonNull
    public final TextView tvPackageVal;

    @NonNull
    public final TextView tvProductDesc;

    @NonNull
    public final TextView tvQueryEmptyKw;

    @NonNull
    public final TextView tvQueryStock;

    @NonNull
    public final TextView tvReTd;

    @NonNull
    public final TextView tvSjsl;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final TextView tvTjkw;

    @NonNull
    public final TextView tvTjsl;

    @NonNull
    public final TextView tvUnit;

    @NonNull
    public final TextView tvYingru;

    @NonNull
    public final TextView tvYiru;

    @NonNull
    public final TextView tvZongyi;

    @NonNull
    public final TextView tvZongying;

    /**
     * Parameters follow the same order as the field list and as the lookups in bind. Many adjacent
     * parameters share a type, so reordering them would swap views silently instead of failing to
     * compile.
     */
    private ActivityInShSimplify1Binding(@NonNull LinearLayout rootView, @NonNull Button btnChange,
            @NonNull Button btnChangeLoadStaff, @NonNull Button btnChangeShelveStaff,
            @NonNull Button btnJz, @NonNull Button btnSjOrWc, @NonNull TextInputEditText edtAmt,
            @NonNull TextInputEditText edtLoadStaff, @NonNull TextInputEditText edtOrder,
            @NonNull TextInputEditText edtProductCode, @NonNull EditText edtRkRemark,
            @NonNull TextInputEditText edtShelveStaff, @NonNull EditText edtSjkw,
            @NonNull TextInputEditText edtSn, @NonNull TextInputLayout layoutAmt,
            @NonNull TextInputLayout layoutLoadStaff, @NonNull TextInputLayout layoutOrder,
            @NonNull TextInputLayout layoutProductCode, @NonNull TextInputLayout layoutShelveStaff,
            @NonNull TextInputLayout layoutSn, @NonNull LinearLayout llCallNum,
            @NonNull LinearLayout llDistributeDock, @NonNull LinearLayout llHz,
            @NonNull LinearLayout llImages, @NonNull LinearLayout llMx,
            @NonNull LinearLayout llOverUnload, @NonNull LinearLayout llQueryCch,
            @NonNull LinearLayout llRecommend, @NonNull LinearLayout llStaff,
            @NonNull WidgetHeader rlHeader, @NonNull NiceSpinner spinnerOrderType,
            @NonNull NiceSpinner spinnerPackageCode, @NonNull NiceSpinner spinnerProductStatus,
            @NonNull NiceSpinner spinnerRkRemark, @NonNull TextView tvCust,
            @NonNull TextView tvDetail, @NonNull TextView tvMoreOrderNo,
            @NonNull TextView tvPackageVal, @NonNull TextView tvProductDesc,
            @NonNull TextView tvQueryEmptyKw, @NonNull TextView tvQueryStock, @NonNull TextView tvReTd,
            @NonNull TextView tvSjsl, @NonNull TextView tvTemperature, @NonNull TextView tvTjkw,
            @NonNull TextView tvTjsl, @NonNull TextView tvUnit, @NonNull TextView tvYingru,
            @NonNull TextView tvYiru, @NonNull TextView tvZongyi, @NonNull TextView tvZongying) {
        // Only references are stored here; no view is created, configured or detached, and the
        // fields share the view tree rooted at rootView.
        this.rootView = rootView;
        this.btnChange = btnChange;
        this.btnChangeLoadStaff = btnChangeLoadStaff;
        this.btnChangeShelveStaff = btnChangeShelveStaff;
        this.btnJz = btnJz;
        this.btnSjOrWc = btnSjOrWc;
        this.edtAmt = edtAmt;
        this.edtLoadStaff = edtLoadStaff;
        this.edtOrder = edtOrder;
        this.edtProductCode = edtProductCode;
        this.edtRkRemark = edtRkRemark;
        this.edtShelveStaff = edtShelveStaff;
        this.edtSjkw = edtSjkw;
        this.edtSn = edtSn;
        this.layoutAmt = layoutAmt;
        this.layoutLoadStaff = layoutLoadStaff;
        this.layoutOrder = layoutOrder;
        this.layoutProductCode = layoutProductCode;
        this.layoutShelveStaff = layoutShelveStaff;
        this.layoutSn = layoutSn;
        this.llCallNum = llCallNum;
        this.llDistributeDock = llDistributeDock;
        this.llHz = llHz;
        this.llImages = llImages;
        this.llMx = llMx;
        this.llOverUnload = llOverUnload;
        this.llQueryCch = llQueryCch;
        this.llRecommend = llRecommend;
        this.llStaff = llStaff;
        this.rlHeader = rlHeader;
        this.spinnerOrderType = spinnerOrderType;
        this.spinnerPackageCode = spinnerPackageCode;
        this.spinnerProductStatus = spinnerProductStatus;
        this.spinnerRkRemark = spinnerRkRemark;
        this.tvCust = tvCust;
        this.tvDetail = tvDetail;
        this.tvMoreOrderNo = tvMoreOrderNo;
        this.tvPackageVal = tvPackageVal;
        this.tvProductDesc = tvProductDesc;
        this.tvQueryEmptyKw = tvQueryEmptyKw;
        this.tvQueryStock = tvQueryStock;
        this.tvReTd = tvReTd;
        this.tvSjsl = tvSjsl;
        this.tvTemperature = tvTemperature;
        this.tvTjkw = tvTjkw;
        this.tvTjsl = tvTjsl;
        this.tvUnit = tvUnit;
        this.tvYingru = tvYingru;
        this.tvYiru = tvYiru;
        this.tvZongyi = tvZongyi;
        this.tvZongying = tvZongying;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, which Java allows
     * as a covariant return. Callers can use LinearLayout methods without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInShSimplify1Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes are not resolved against any
        // parent, and the returned root has no parent of its own.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With a null parent and true, the
     * addView call below throws NullPointerException.
     */
    @NonNull
    public static ActivityInShSimplify1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, because inflating with true returns parent rather
        // than the new root, and bind needs the layout's own root. Passing parent still lets the
        // inflater build layout params for the root that suit the parent's type.
        View root = inflater.inflate(R.layout.activity_in_sh_simplify1, parent, false);
        if (attachToParent) {
            // Adding the root after inflation matches the effect of attachToRoot true while
            // keeping the root itself in hand for bind.
            parent.addView(root);
        }
        // If a lookup fails in bind, the exception escapes from here. When attachToParent is true,
        // the root has already been added to parent by then.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these IDs, not only a root just inflated by this
     * class. findViewById searches rootView itself and all of its descendants.
     */
    @NonNull
    public static ActivityInShSimplify1Binding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's ID.
        int id;
        // The labelled block lets each failed lookup jump straight to the single throw after it,
        // with no nested ifs. Lookups run in alphabetical order of ID name, which decides what is
        // reported when several views are missing. For example, if tv_cust and tv_unit are both
        // absent, only tv_cust is named.
        missingId: {
            // Setting id before every lookup is what makes the break report the right view: the
            // value left in id is always the ID whose lookup just returned null.
            id = R.id.btn_change;
            // findViewById is generic and the cast to Button happens at this assignment. A view
            // with this ID but a non-Button class therefore throws ClassCastException instead of
            // taking the missing-view path.
            Button btnChange = rootView.findViewById(id);
            if (btnChange == null) {
                break missingId;
            }

            // Worked case: btn_change is found but this ID is not. The break then leaves id equal
            // to R.id.btn_change_load_staff, and the message ends with btn_change_load_staff.
            id = R.id.btn_change_load_staff;
            Button btnChangeLoadStaff = rootView.findViewById(id);
            if (btnChangeLoadStaff == null) {
                break missingId;
            }

            id = R.id.btn_change_shelve_staff;
            Button btnChangeShelveStaff = rootView.findViewById(id);
            if (btnChangeShelveStaff == null) {
                break missingId;
            }

            id = R.id.btn_jz;
            Button btnJz = rootView.findViewById(id);
            if (btnJz == null) {
                break missingId;
            }

            id = R.id.btn_sj_or_wc;
            Button btnSjOrWc = rootView.findViewById(id);
            if (btnSjOrWc == null) {
                break missingId;
            }

            id = R.id.edt_amt;
            TextInputEditText edtAmt = rootView.findViewById(id);
            if (edtAmt == null) {
                break missingId;
            }

            id = R.id.edt_load_staff;
            TextInputEditText edtLoadStaff = rootView.findViewById(id);
            if (edtLoadStaff == null) {
                break missingId;
            }

            id = R.id.edt_order;
            TextInputEditText edtOrder = rootView.findViewById(id);
            if (edtOrder == null) {
                break missingId;
            }

            id = R.id.edt_product_code;
            TextInputEditText edtProductCode = rootView.findViewById(id);
            if (edtProductCode == null) {
                break missingId;
            }

            id = R.id.edt_rk_remark;
            EditText edtRkRemark = rootView.findViewById(id);
            if (edtRkRemark == null) {
                break missingId;
            }

            id = R.id.edt_shelve_staff;
            TextInputEditText edtShelveStaff = rootView.findViewById(id);
            if (edtShelveStaff == null) {
                break missingId;
            }

            // EditText is the expected type here, so this lookup accepts a plain EditText as well
            // as any subclass the layout might use.
            id = R.id.edt_sjkw;
            EditText edtSjkw = rootView.findViewById(id);
            if (edtSjkw == null) {
                break missingId;
            }

            id = R.id.edt_sn;
            TextInputEditText edtSn = rootView.findViewById(id);
            if (edtSn == null) {
                break missingId;
            }

            id = R.id.layout_amt;
            TextInputLayout layoutAmt = rootView.findViewById(id);
            if (layoutAmt == null) {
                break missingId;
            }

            id = R.id.layout_load_staff;
            TextInputLayout layoutLoadStaff = rootView.findViewById(id);
            if (layoutLoadStaff == null) {
                break missingId;
            }

            id = R.id.layout_order;
            TextInputLayout layoutOrder = rootView.findViewById(id);
            if (layoutOrder == null) {
                break missingId;
            }

            id = R.id.layout_product_code;
            TextInputLayout layoutProductCode = rootView.findViewById(id);
            if (layoutProductCode == null) {
                break missingId;
            }

            id = R.id.layout_shelve_staff;
            TextInputLayout layoutShelveStaff = rootView.findViewById(id);
            if (layoutShelveStaff == null) {
                break missingId;
            }

            id = R.id.layout_sn;
            TextInputLayout layoutSn = rootView.findViewById(id);
            if (layoutSn == null) {
                break missingId;
            }

            id = R.id.ll_call_num;
            LinearLayout llCallNum = rootView.findViewById(id);
            if (llCallNum == null) {
                break missingId;
            }

            id = R.id.ll_distribute_dock;
            LinearLayout llDistributeDock = rootView.findViewById(id);
            if (llDistributeDock == null) {
                break missingId;
            }

            id = R.id.ll_hz;
            LinearLayout llHz = rootView.findViewById(id);
            if (llHz == null) {
                break missingId;
            }

            id = R.id.ll_images;
            LinearLayout llImages = rootView.findViewById(id);
            if (llImages == null) {
                break missingId;
            }

            id = R.id.ll_mx;
            LinearLayout llMx = rootView.findViewById(id);
            if (llMx == null) {
                break missingId;
            }

            id = R.id.ll_over_unload;
            LinearLayout llOverUnload = rootView.findViewById(id);
            if (llOverUnload == null) {
                break missingId;
            }

            id = R.id.ll_query_cch;
            LinearLayout llQueryCch = rootView.findViewById(id);
            if (llQueryCch == null) {
                break missingId;
            }

            id = R.id.ll_recommend;
            LinearLayout llRecommend = rootView.findViewById(id);
            if (llRecommend == null) {
                break missingId;
            }

            id = R.id.ll_staff;
            LinearLayout llStaff = rootView.findViewById(id);
            if (llStaff == null) {
                break missingId;
            }

            // The cast to WidgetHeader happens on this assignment, so a header declared with
            // another class fails with ClassCastException here rather than being reported as
            // missing.
            id = R.id.rl_header;
            WidgetHeader rlHeader = rootView.findViewById(id);
            if (rlHeader == null) {
                break missingId;
            }

            id = R.id.spinner_order_type;
            NiceSpinner spinnerOrderType = rootView.findViewById(id);
            if (spinnerOrderType == null) {
                break missingId;
            }

            id = R.id.spinner_package_code;
            NiceSpinner spinnerPackageCode = rootView.findViewById(id);
            if (spinnerPackageCode == null) {
                break missingId;
            }

            id = R.id.spinner_product_status;
            NiceSpinner spinnerProductStatus = rootView.findViewById(id);
            if (spinnerProductStatus == null) {
                break missingId;
            }

            id = R.id.spinner_rk_remark;
            NiceSpinner spinnerRkRemark = rootView.findViewById(id);
            if (spinnerRkRemark == null) {
                break missingId;
            }

            id = R.id.tv_cust;
            TextView tvCust = rootView.findViewById(id);
            if (tvCust == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = rootView.findViewById(id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_more_order_no;
            TextView tvMoreOrderNo = rootView.findViewById(id);
            if (tvMoreOrderNo == null) {
                break missingId;
            }

            id = R.id.tv_package_val;
            TextView tvPackageVal = rootView.findViewById(id);
            if (tvPackageVal == null) {
                break missingId;
            }

            id = R.id.tv_product_desc;
            TextView tvProductDesc = rootView.findViewById(id);
            if (tvProductDesc == null) {
                break missingId;
            }

            id = R.id.tv_query_empty_kw;
            TextView tvQueryEmptyKw = rootView.findViewById(id);
            if (tvQueryEmptyKw == null) {
                break missingId;
            }

            id = R.id.tv_query_stock;
            TextView tvQueryStock = rootView.findViewById(id);
            if (tvQueryStock == null) {
                break missingId;
            }

            id = R.id.tv_re_td;
            TextView tvReTd = rootView.findViewById(id);
            if (tvReTd == null) {
                break missingId;
            }

            id = R.id.tv_sjsl;
            TextView tvSjsl = rootView.findViewById(id);
            if (tvSjsl == null) {
                break missingId;
            }

            id = R.id.tv_temperature;
            TextView tvTemperature = rootView.findViewById(id);
            if (tvTemperature == null) {
                break missingId;
            }

            id = R.id.tv_tjkw;
            TextView tvTjkw = rootView.findViewById(id);
            if (tvTjkw == null) {
                break missingId;
            }

            id = R.id.tv_tjsl;
            TextView tvTjsl = rootView.findViewById(id);
            if (tvTjsl == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = rootView.findViewById(id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_yingru;
            TextView tvYingru = rootView.findViewById(id);
            if (tvYingru == null) {
                break missingId;
            }

            id = R.id.tv_yiru;
            TextView tvYiru = rootView.findViewById(id);
            if (tvYiru == null) {
                break missingId;
            }

            id = R.id.tv_zongyi;
            TextView tvZongyi = rootView.findViewById(id);
            if (tvZongyi == null) {
                break missingId;
            }

            id = R.id.tv_zongying;
            TextView tvZongying = rootView.findViewById(id);
            if (tvZongying == null) {
                break missingId;
            }

            // This is reached only when every lookup succeeded. The root is cast last, so a root
            // that is not a LinearLayout throws ClassCastException even though all children were
            // found. Argument order must match the constructor's parameter list exactly.
            return new ActivityInShSimplify1Binding((LinearLayout) rootView, btnChange,
                    btnChangeLoadStaff, btnChangeShelveStaff, btnJz, btnSjOrWc, edtAmt,
                    edtLoadStaff, edtOrder, edtProductCode, edtRkRemark, edtShelveStaff, edtSjkw,
                    edtSn, layoutAmt, layoutLoadStaff, layoutOrder, layoutProductCode,
                    layoutShelveStaff, layoutSn, llCallNum, llDistributeDock, llHz, llImages, llMx,
                    llOverUnload, llQueryCch, llRecommend, llStaff, rlHeader, spinnerOrderType,
                    spinnerPackageCode, spinnerProductStatus, spinnerRkRemark, tvCust, tvDetail,
                    tvMoreOrderNo, tvPackageVal, tvProductDesc, tvQueryEmptyKw, tvQueryStock,
                    tvReTd, tvSjsl, tvTemperature, tvTjkw, tvTjsl, tvUnit, tvYingru, tvYiru,
                    tvZongyi, tvZongying);
        }
        // getResourceName gives the fully qualified name in package:type/entry form, for example
        // the app package followed by :id/tv_unit. It runs only on this failure path, so
        // successful binds never touch Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The method never returns null or a partial binding. Any absent view ends binding with
        // this exception, which keeps the @NonNull contract on the return value and on every
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
