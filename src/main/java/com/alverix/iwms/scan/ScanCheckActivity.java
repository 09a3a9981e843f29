/*
 * Shows the details of one scanned assignment. onCreate parses the JSON string passed in the
 * intent extra "data" and fills the twelve text views that initView binds; the confirm button only
 * closes the screen. The timestamp goes through timeStamp2Date to become "yyyy-MM-dd HH:mm:ss"
 * text. Volume and quantity are set inside their own try block, so a failure there shows a toast
 * instead of ending onCreate.
 */
package com.alverix.iwms.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.common.CommonActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScanCheckActivity extends CommonActivity {

    TextView assignCode;
    TextView iwmsLocation;
    TextView ptdPickpoint;
    TextView vehicleTeam;
    TextView driverName;
    TextView carLicenseNo;
    TextView fangliang;
    TextView taishu;
    TextView driverPhone;
    TextView timstamp;
    TextView tradeName;
    TextView driverIdCard;
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_check);
        // The views must be bound before any setText call below, since the fields stay null until
        // initView runs.
        initView();

        // The "data" extra must hold a JSON object string; each view reads its value under a fixed
        // key.
        JSONObject jsonBody = JSONObject.parseObject(getIntent().getStringExtra("data"));
        assignCode.setText(jsonBody.getString("assignCode"));
        iwmsLocation.setText(jsonBody.getString("iwmsLocation"));
        ptdPickpoint.setText(jsonBody.getString("ptdPickpoint"));
        vehicleTeam.setText(jsonBody.getString("vehicleTeam"));
        driverName.setText(jsonBody.getString("driverName"));
        carLicenseNo.setText(jsonBody.getString("carLicenseNo"));
        driverPhone.setText(jsonBody.getString("driverPhone"));
        // The "timstamp" value, spelled that way, must be a whole number of milliseconds; parsing
        // it is not covered by the try block below.
        timstamp.setText(timeStamp2Date(jsonBody.getString("timstamp")));
        tradeName.setText(jsonBody.getString("tradeName"));
        driverIdCard.setText(jsonBody.getString("driverIdCard"));
        try {
            // The screen field names map to the JSON keys "totalVolume" and "totalQty".
            fangliang.setText(jsonBody.getString("totalVolume"));
            taishu.setText(jsonBody.getString("totalQty"));
        } catch (Exception e) {
            e.printStackTrace();
            showToast("扫码获取方量和台数数据出错");
        }

    }

    private void initView() {
        assignCode = findViewById(R.id.tv_assignCode);
        iwmsLocation = findViewById(R.id.tv_iwmsLocation);
        ptdPickpoint = findViewById(R.id.tv_ptdPickpoint);
        vehicleTeam = findViewById(R.id.tv_vehicleTeam);
        driverName = findViewById(R.id.tv_driverName);
        carLicenseNo = findViewById(R.id.tv_carLicenseNo);
        fangliang = findViewById(R.id.tv_fangliang);
        taishu = findViewById(R.id.tv_taishu);
        driverPhone = findViewById(R.id.tv_driverPhone);
        timstamp = findViewById(R.id.tv_timstamp);
        tradeName = findViewById(R.id.tv_tradeName);
        driverIdCard = findViewById(R.id.tv_driverIdCard);

        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setBackgroundColor(0xff00008b);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only finishes this activity; nothing is sent back.
                finish();
            }
        });
    }

    //时间戳转换 应用时,需要注意，时间戳是长整形 long 数据类型，是不带.0的一串数字
    public static String timeStamp2Date(String seconds) {

        // Long.parseLong throws NumberFormatException for null, empty or decimal text, and this
        // method does not catch it, so the exception reaches the caller.
        Long mstimestamp = Long.parseLong(seconds);
        // The pattern uses the device's default time zone, so the same value prints differently on
        // devices set to different zones.
        SimpleDateFormat formater2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The long is formatted as epoch milliseconds, parsed back and formatted again; with a
            // UTC zone, "0" gives "1970-01-01 00:00:00".
            Date d1 = formater2.parse(formater2.format(mstimestamp));
            return formater2.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
            // A null return makes the caller's TextView show no date.
            return null;
        }
    }

}
