/*
 * Collects a location in edtSjkw and a change reason after showing tjkw, tjsl and sjsl as
 * read-only text. Confirm validates the input, then dismisses the popup, hides the keyboard and
 * passes the reason and sjkw to the OnConfirmListener. Cancel only dismisses and hides the
 * keyboard. The spinner callback writes changeReason, which the confirm check then reads.
 */
package com.alverix.iwms.scan.activitys.instorage.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.KeyboardUtils;
import com.alverix.iwms.scan.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class InShChangeKwPopup extends CenterPopupView {

    private Context context;
    private String tjkw;
    private String tjsl;
    private String sjsl;
    private EditText edtSjkw;
    private OnConfirmListener onConfirmListener;

    /**
     * Stays empty until the spinner reports a selection, and the confirm check treats empty as no
     * reason chosen.
     */
    private String changeReason = "";

    public InShChangeKwPopup(Context context, String tjkw, String tjsl, String sjsl, OnConfirmListener onConfirmListener) {
        super(context);

        this.context = context;
        this.tjkw = tjkw;
        this.tjsl = tjsl;
        this.sjsl = sjsl;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTjkw = findViewById(R.id.tv_tjkw);
        TextView tvTjsl = findViewById(R.id.tv_tjsl);
        TextView tvSjsl = findViewById(R.id.tv_sjsl);
        edtSjkw = findViewById(R.id.edt_sjkw);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        tvTjkw.setText(tjkw);
        tvTjsl.setText(tjsl);
        tvSjsl.setText(sjsl);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                KeyboardUtils.hideSoftInput(edtSjkw);
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String sjkw = edtSjkw.getText().toString();
                if (TextUtils.isEmpty(sjkw)) {
                    Toast.makeText(context, "请输入实际库位", Toast.LENGTH_LONG).show();
                    return;
                }

                // 库位或数量有变化时必须选择变更原因
                if (!tjkw.equals(sjkw) || !tjsl.equals(sjsl)) {
                    if(TextUtils.isEmpty(changeReason)) {
                        Toast.makeText(context,"请选择变更原因",Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The popup is dismissed and the keyboard hidden before the callback, so the
                // listener runs after the close has been requested.
                dismiss();
                KeyboardUtils.hideSoftInput(edtSjkw);
                onConfirmListener.onConfirm(changeReason, sjkw);
            }
        });

        initKuWeiSpinner();
    }

    private void initKuWeiSpinner() {
        NiceSpinner spinner = findViewById(R.id.spinner_change_reason);
        List<String> dataset = new LinkedList<>(Arrays.asList("请选择", "库位空间不足", "部分上架", "库位空间充足", "库位不可用"));
        spinner.attachDataSource(dataset);
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Stores the displayed text of the selected entry as changeReason, and that text
                // is what the listener receives.
                changeReason = (String) parent.getItemAtPosition(position);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_in_sh_change_kw;
    }

    public interface OnConfirmListener {
        void onConfirm(String reason, String sjkw);
    }
}
