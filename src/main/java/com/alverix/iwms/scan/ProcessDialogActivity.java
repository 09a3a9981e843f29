/*
 * Shows a loading dialog that the user cannot cancel as soon as the activity is created. The
 * dialog stays up until a new intent arrives whose int extra "flag" is 1, which dismisses it and
 * finishes the activity. The dialog field is shared by the show and hide helpers.
 */
package com.alverix.iwms.scan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.alverix.iwms.scan.common.CommonActivity;

public class ProcessDialogActivity extends CommonActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCheckNetWorkDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The hasExtra check means an intent without "flag" leaves the dialog up; the default of 1
        // never triggers the close.
        if (intent.hasExtra("flag")
                && intent.getIntExtra("flag", 1) == 1) {
            hideCheckNetWorkDialog();
            finish();
        }
    }

    private void showCheckNetWorkDialog() {
        progressDialog = new ProgressDialog(this, R.style.BDAlertDialog);
        progressDialog.setTitle("加载中");
        progressDialog.setMessage("请检查网络连接");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideCheckNetWorkDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes a second hide, such as the one from onDestroy after
            // onNewIntent, do nothing.
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideCheckNetWorkDialog();
    }
}
