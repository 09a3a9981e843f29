/*
 * Lets the user edit which shortcut entries appear on a home menu, using two draggable grids: a
 * short top list of chosen entries and a full list to pick from. initData fills both grids from
 * Parcelable lists in the launching intent. Edit mode is entered by the manage button or a long
 * press. Finishing edit mode returns the top list as a JSON string under "config". Tapping an
 * entry outside edit mode opens the screen whose title matches. The scan sign-in entry runs a
 * chain instead: camera permission, QR scan, AES decryption to a URL, a background HTTP fetch,
 * then a sign-in request.
 */
package com.alverix.iwms.scan.activitys.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.alverix.iwms.scan.CjMainActivity;
import com.alverix.iwms.scan.CxMainActivity;
import com.alverix.iwms.scan.DockMainActivity;
import com.alverix.iwms.scan.InMainActivity;
import com.alverix.iwms.scan.KnMainActivity;
import com.alverix.iwms.scan.LdMainActivity;
import com.alverix.iwms.scan.LsMainActivity;
import com.alverix.iwms.scan.OutMainActivity;
import com.alverix.iwms.scan.PdMainActivity;
import com.alverix.iwms.scan.PgMainActivity;
import com.alverix.iwms.scan.QualityTestingMainActivity;
import com.alverix.iwms.scan.ScanCheckActivity;
import com.alverix.iwms.scan.ScanQrCodeActivity;
import com.alverix.iwms.scan.ZcMainActivity;
import com.alverix.iwms.scan.ZxMainActivity;
import com.alverix.iwms.scan.ZyMainActivity;
import com.alverix.iwms.scan.activitys.collect.DiffCollectActivity;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageReverseActivity;
import com.alverix.iwms.scan.activitys.outstorage.OutStorageReverseActivity;
import com.alverix.iwms.scan.activitys.query.QueryXDSnActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityMenuManagerBinding;
import com.alverix.iwms.scan.db.UserModel;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.HttpUtils;
import com.alverix.iwms.scan.utils.StringUtil;
import com.alverix.iwms.scan.widget.draggablegridview.DynamicGridView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.kobjects.base64.Base64;
import org.litepal.LitePal;

public class MenuManagerActivity extends CommonViewBindingActivity {
    private static final String TAG = MenuManagerActivity.class.getSimpleName();
    /**
     * Cap on the top list; onAdd compares the size for equality before adding, so entries added
     * through the full grid can never push the list past this count.
     */
    private static final int MAX_COUNT = 6;

    ActivityMenuManagerBinding binding;
    private UserModel mUserModel;
    /**
     * Read once in initData; an empty value makes handleMenuClick refuse every entry, including
     * the scan sign-in.
     */
    private String mCurrentAreaCode;

    /**
     * Mirrors the manage button caption; the button handler flips it, and both long-press handlers
     * force it to true.
     */
    private boolean isEdit;
    private MenuDynamicAdapter mTopAdapter;
    private MenuDynamicAdapter mAllAdapter;

    /**
     * The same list object is handed to mTopAdapter.set and later changed in place by onDel and
     * onAdd, which then call set again to refresh the grid.
     */
    private List<MenuModel> mTopList;
    private List<MenuModel> mAllList;
    private String mUserId;


    @Override
    public View getBindingView() {
        // Every other method reaches views through binding, so this inflation has to happen before
        // initView runs.
        binding = ActivityMenuManagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.btnManager.setOnClickListener(v -> {
            // One button serves as both the enter and the leave control; its caption switches with
            // the flag.
            isEdit = !isEdit;
            binding.btnManager.setText(isEdit ? "完成" : "管理");
            if (isEdit) {
                startEdit();// start edit mode
            } else {
                stopEdit();// stop edit mode
                // Only this path sets RESULT_OK with the config extra; leaving through the back
                // key returns no config.
                Intent intent = new Intent();
                intent.putExtra("config", getConfigJson());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        initTopGridView();
        initAllGridView();
    }

    @Override
    public void initData() {
        mUserId = getString("userid", "");
        // Expects a UserModel row for the stored user id, because the next line dereferences the
        // query result directly.
        mUserModel = LitePal.where("userId = ? ", mUserId)
                .findFirst(UserModel.class);
        mCurrentAreaCode = StringUtil.getStringNotNull(mUserModel.getCurrentAreaCode());

        // Each missing extra leaves its grid empty and its list field null; the callbacks that
        // read mTopList assume "list" was supplied.
        if (getIntent().hasExtra("list")) {
            mTopList = getIntent().getParcelableArrayListExtra("list");
            if (mTopList != null) {
                // Relies on initView having created the adapters first; otherwise mTopAdapter
                // would still be null here.
                mTopAdapter.set(mTopList);
            }
        }
        if (getIntent().hasExtra("allList")) {
            mAllList = getIntent().getParcelableArrayListExtra("allList");
            if (mAllList != null) {
                mAllAdapter.set(mAllList);
            }
        }

    }


    private void initTopGridView() {
        binding.gridTop.setExpanded(true);
        mTopAdapter = new MenuDynamicAdapter(this, 5, false);
        mTopAdapter.setOnViewClickListener(new MenuDynamicAdapter.OnViewClickListener() {
            @Override
            public void onDel(MenuModel mode) {
                // Keeps at least one entry on the top grid; with exactly one item left, delete
                // only shows a toast.
                if (mTopList.size() == 1) {
                    Toast.makeText(MenuManagerActivity.this, "至少保留一项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Removal goes through MenuModel equality, so it removes the first matching
                // element of the list.
                mTopList.remove(mode);
                mTopAdapter.set(mTopList);
            }

            @Override
            public void onAdd(MenuModel mode) {

            }
        });
        binding.gridTop.setAdapter(mTopAdapter);
        // The drag callbacks only log positions and do not change mTopList themselves.
        binding.gridTop.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });
        binding.gridTop.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A long press enters edit mode the same way as pressing the button; returning
                // true consumes the press, so no item click follows it.
                MenuManagerActivity.this.isEdit = true;
                MenuManagerActivity.this.binding.btnManager.setText("完成");
                MenuManagerActivity.this.startEdit();// start edit mode
                return true;
            }
        });
        binding.gridTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries of type "2" ignore taps, and entries without permission show a toast
                // instead of opening anything; only the remaining entries are routed by title.
                MenuModel model = (MenuModel) parent.getAdapter().getItem(position);
                if (model.getType().equals("2")) return;
                if (!model.isHasPermission()) {
                    Toast.makeText(MenuManagerActivity.this, "功能不可用-权限未分配", Toast.LENGTH_SHORT).show();
                    return;
                }
                handleMenuClick(model.getTitle());
            }
        });
    }

    private void initAllGridView() {
        binding.gridAll.setExpanded(true);
        mAllAdapter = new MenuDynamicAdapter(this, 5, false);
        mAllAdapter.setOnViewClickListener(new MenuDynamicAdapter.OnViewClickListener() {
            @Override
            public void onDel(MenuModel mode) {

            }

            @Override
            public void onAdd(MenuModel mode) {
                // Example: with five entries on top, one add succeeds and brings the count to six.
                // Any further add is rejected with a toast until an entry is deleted.
                if (mTopList.size() == MAX_COUNT) {
                    Toast.makeText(MenuManagerActivity.this, "最多可添加" + MAX_COUNT + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Duplicates are detected by title, not by object, because the title is also what
                // handleMenuClick routes on.
                for (MenuModel model : mTopList) {
                    if (model.getTitle().equals(mode.getTitle())) {
                        Toast.makeText(MenuManagerActivity.this, "已添加过了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The full grid's own MenuModel object is appended to the top list, so both lists
                // hold the same instance.
                mTopList.add(mode);
                mTopAdapter.set(mTopList);
            }
        });
        binding.gridAll.setAdapter(mAllAdapter);
        binding.gridAll.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });
        binding.gridAll.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                MenuManagerActivity.this.isEdit = true;
                MenuManagerActivity.this.binding.btnManager.setText("完成");
                MenuManagerActivity.this.startEdit();// start edit mode
                return true;
            }
        });
        binding.gridAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuModel model = (MenuModel) parent.getAdapter().getItem(position);
                if (model.getType().equals("2")) return;
                if (!model.isHasPermission()) {
                    Toast.makeText(MenuManagerActivity.this, "功能不可用-权限未分配", Toast.LENGTH_SHORT).show();
                    return;
                }
                handleMenuClick(model.getTitle());
            }
        });
    }

    private boolean isEditMode() {
        // Counts as editing if either grid reports edit mode; onBackPressed uses this to decide
        // whether back should only leave editing.
        return binding.gridTop.isEditMode() || binding.gridAll.isEditMode();
    }

    private void startEdit() {
        // The two adapters receive different mode strings, "2" for top and "1" for the full list.
        // Within this activity, only the top adapter handles delete and only the full adapter
        // handles add; "0" in stopEdit returns both to normal.
        mTopAdapter.setEditMode("2");
        binding.gridTop.startEditMode(-1);

        mAllAdapter.setEditMode("1");
        binding.gridAll.startEditMode(-1);
    }

    private void stopEdit() {
        // Each grid is stopped only if it is currently editing, so calling stopEdit twice does
        // nothing the second time.
        if (binding.gridTop.isEditMode()) {
            binding.gridTop.stopEditMode();
            mTopAdapter.setEditMode("0");
        }
        if (binding.gridAll.isEditMode()) {
            binding.gridAll.stopEditMode();
            mAllAdapter.setEditMode("0");
        }
    }


    private String getConfigJson() {
        // fastjson writes the top adapter's items as a JSON array string; this is the value
        // returned to the caller as "config".
        return JSONObject.toJSONString(mTopAdapter.getItems());
    }


    private void handleMenuClick(String name) {
        // The area check comes before every branch, so the scan sign-in also needs an area.
        if (TextUtils.isEmpty(mCurrentAreaCode)) {
            Toast.makeText(this, "请先选择库区", Toast.LENGTH_SHORT).show();
            return;
        }
        // Three titles are handled without starting an activity: scan sign-in starts the camera
        // flow, and the other two only show messages.
        if ("扫码签到".equals(name)) {
            startScan();
            return;
        } else if ("越库".equals(name)) {
            Toast.makeText(this, "功能正在开发中", Toast.LENGTH_LONG).show();
            return;
        } else if ("复核".equals(name)) {
            showToast("请先添加到首页，并从首页进入复核页面");
            return;
        }
        Intent intent = new Intent();
        // Maps the tapped title to the screen class to launch. The titles must match the MenuModel
        // titles exactly, since routing is plain string equality.
        switch (name) {
            case "入库":
                intent.setClass(this, InMainActivity.class);
                break;
            case "出库":
                intent.setClass(this, OutMainActivity.class);
                break;
            case "装卸":
                intent.setClass(this, ZxMainActivity.class);
                break;
            case "转运":
                intent.setClass(this, ZyMainActivity.class);
                break;
            case "盘点":
                intent.setClass(this, PdMainActivity.class);
                break;
            case "零担":
                intent.setClass(this, LdMainActivity.class);
                break;
            case "落扫":
                intent.setClass(this, LsMainActivity.class);
                break;
            case "质检":
                intent.setClass(this, QualityTestingMainActivity.class);
                break;
            case "库内":
                intent.setClass(this, KnMainActivity.class);
                break;
            case "派工":
                intent.setClass(this, PgMainActivity.class);
                break;
            case "采集":
                intent.setClass(this, CjMainActivity.class);
                break;
            case "暂存":
                intent.setClass(this, ZcMainActivity.class);
                break;
            case "查询":
                intent.setClass(this, CxMainActivity.class);
                break;
            case "月台查询任务":
                intent.setClass(this, DockMainActivity.class);
                break;
            case "条码查询":
                intent.setClass(this, QueryXDSnActivity.class);
                break;
            case "差异采集":
                intent.setClass(this, DiffCollectActivity.class);
                break;
            case "逆向入库":
                intent.setClass(this, InStorageReverseActivity.class);
                break;
            case "逆向出库":
                intent.setClass(this, OutStorageReverseActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The first back press in edit mode only leaves editing; a later back press closes the
        // screen through the default handler with no result data.
        if (isEditMode()) {// When in edit mode then press "back" button will cause leave edit mode
            stopEdit();// stop edit mode
            return;
        }
        super.onBackPressed();
    }


    private void startScan() {
        // Camera and storage permissions are requested together. Scanning starts only from
        // onGranted, so a denial simply ends the flow here.
        new PermissionUtil(this).setCallBack(new PermissionUtil.CallBack() {

            @Override
            public void onGranted() {
                // 权限已授予，启动扫码
                QrManager.getInstance().startScan(MenuManagerActivity.this, ScanQrCodeActivity.class,
                        new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(String result) {
                                // An empty scan result stops with a toast before any decryption is
                                // tried.
                                if (TextUtils.isEmpty(result)) {
                                    Toast.makeText(MenuManagerActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                parseDriverScanResultForUrl(result);
                            }
                        });
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }


    private void parseDriverScanResultForUrl(String qrCode) {
        // The scanned text is treated as Base64 AES ciphertext, and the plaintext is used as a
        // URL. decrypt returns null on any failure, and TextUtils.isEmpty then skips the whole
        // block.
        String URL = decrypt(qrCode, "YOUR_AES_KEY_16B");
        if (!TextUtils.isEmpty(URL)) {
            try {
                // A one-element array gives the anonymous thread a final reference it can still
                // write the parsed object into.
                final JSONObject[] jsonObject = {null};
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Gives the worker thread its own Looper. Looper.loop at the end blocks
                        // until one of the quitSafely calls runs, so every branch must end by
                        // calling quitSafely.
                        Looper.prepare();
                        final Looper looper = Looper.myLooper();
                        // The fetch runs on this worker thread because Android rejects network
                        // access on the main thread.
                        String json = HttpUtils.getUrlContent(URL);
                        jsonObject[0] = JSON.isValidObject(json) ? JSON.parseObject(json) : null;
                        // Proceeds only when the body is a valid JSON object whose msg field
                        // equals SUCCESS, ignoring case; any other response goes to the error
                        // toast.
                        if (jsonObject[0] != null && "SUCCESS".equalsIgnoreCase(jsonObject[0].getString("msg"))) {
                            JSONObject res = jsonObject[0].getJSONObject("data");
                            // 参数封装
                            JSONObject jsonObject1 = new JSONObject();
                            // Renames response fields into sign-in request names; for example, the
                            // response's assignCode becomes trainNum and carLicenseNo becomes
                            // carNum.
                            jsonObject1.put("trainNum", res.getString("assignCode"));
                            jsonObject1.put("carNum", res.getString("carLicenseNo"));
                            jsonObject1.put("driverId", res.getString("driverIdCard"));
                            jsonObject1.put("driver", res.getString("driverName"));
                            jsonObject1.put("driverPhone", res.getString("driverPhone"));
                            jsonObject1.put("regionCode", res.getString("iwmsLocation"));
                            jsonObject1.put("pickupPoint", res.getString("ptdPickpoint"));
                            jsonObject1.put("centerCode", res.getString("tradeName"));
                            jsonObject1.put("fleetNum", res.getString("vehicleTeam"));
                            jsonObject1.put("time", res.getString("timstamp"));
                            jsonObject1.put("userid", getString("userid", ""));
                            // ActivityUtil builds the final request from this JSON and the shared
                            // preferences; regionCode and trainNum are then also set directly on
                            // the returned object.
                            JSONObject request = ActivityUtil.putBaseParam(jsonObject1.toJSONString(), mSP);
                            // 扩展字段
                            request.put("regionCode", res.getString("iwmsLocation"));
                            request.put("trainNum", res.getString("assignCode"));
                            // 发起签到
                            makeRequest(request, AsyncTaskEnums.SCAN_SIGN, new IHttpResultCallBack() {
                                @Override
                                public void onSuccess(JSONObject json, String msg) {
                                    // quitSafely lets Looper.loop return after already queued
                                    // messages, which ends the worker thread once the result is
                                    // handled.
                                    looper.quitSafely();
                                    showToast("签到成功");
                                    playMp3("mp3/签到成功.mp3");
                                    Intent intent = new Intent(MenuManagerActivity.this, ScanCheckActivity.class);
                                    intent.putExtra("data", res.toString());
                                    intent.putExtra("msg", msg);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailed(String errorMsg, String originalResult, Integer code) {
                                    looper.quitSafely();
                                    playMp3("mp3/签到失败.mp3");
                                    showErrorDialog(errorMsg);

                                }
                            });
                        } else {
                            // The toast is posted to the UI thread. Quitting before loop() is
                            // reached makes loop() return at once, so the thread still ends.
                            runOnUiThread(() -> showToast("扫码获取数据出错"));
                            looper.quitSafely();
                        }
                        Looper.loop();
                    }
                };
                thread.start();

            } catch (Exception e) {
                showToast("扫码获取数据异常");
                e.printStackTrace();
            }
        }
    }


    // AES解密算法：
    public static String decrypt(String ssrc, String skey) {
        // 判断Key是否正确
        try {
            // A null key logs and returns null rather than throwing, so callers only need to check
            // for an empty result.
            if (skey == null) {
                Log.i(TAG, "Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (skey.length() != 16) {
                Log.i(TAG, "Key长度不是16位");
                return null;
            }

            byte[] raw = skey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // ECB mode with PKCS5 padding takes no IV, so the key alone is enough to initialise
            // decryption.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 算法
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            new Base64();
            byte[] encrypted1 = Base64.decode(ssrc);
            try {
                // doFinal throws on bad length or padding, for example if the key is wrong; the
                // inner catch turns that into a logged null.
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, StandardCharsets.UTF_8);
                return originalString;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                return null;
            }
        } catch (Exception e) {
            // Covers failures before decryption, such as cipher setup or Base64 decoding, and also
            // returns null.
            Log.e(TAG, e.toString());
            return null;
        }
    }




    /**
     * 错误信息提示
     */
    private void showErrorDialog(String message) {
        // A confirm popup with an empty cancel caption and a confirm listener that does nothing,
        // so it only shows the sign-in failure message.
        new XPopup.Builder(this)
                .asConfirm("提示", message, "", "确认",
                        new OnConfirmListener() {
                            public void onConfirm() {
                            }
                        }, null, true)
                .show();
    }
}
