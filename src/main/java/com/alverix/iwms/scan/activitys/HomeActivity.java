/*
 * This is the home screen of a warehouse scanning app. It restores the user's chosen warehouse,
 * region and area from the LitePal UserModel row and from preferences, then builds two
 * configurable grids: statistic tiles and function shortcuts. Both grids are filtered by warehouse
 * type, and the shortcuts are also filtered by menu permissions. A typed or scanned order number
 * goes to an inbound or outbound screen, chosen by the operate and order-type spinners and by the
 * warehouse kind. Server calls fill the tiles, the unfinished-task list, the warning tips and the
 * dock spinner, and each resume runs a version check that can download and install a new APK.
 * Picking a new area re-runs only the parts that depend on the region, warehouse or area that
 * changed.
 */
package com.alverix.iwms.scan.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.Permission;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.alverix.iwms.scan.CjMainActivity;
import com.alverix.iwms.scan.CxMainActivity;
import com.alverix.iwms.scan.DockMainActivity;
import com.alverix.iwms.scan.InMainActivity;
import com.alverix.iwms.scan.InShActivity;
import com.alverix.iwms.scan.KnMainActivity;
import com.alverix.iwms.scan.LdMainActivity;
import com.alverix.iwms.scan.LsMainActivity;
import com.alverix.iwms.scan.OutJhActivity;
import com.alverix.iwms.scan.OutMainActivity;
import com.alverix.iwms.scan.PdMainActivity;
import com.alverix.iwms.scan.PgMainActivity;
import com.alverix.iwms.scan.QualityTestingMainActivity;
import com.alverix.iwms.scan.R;
import com.alverix.iwms.scan.ScanCheckActivity;
import com.alverix.iwms.scan.ScanQrCodeActivity;
import com.alverix.iwms.scan.ZcMainActivity;
import com.alverix.iwms.scan.ZxMainActivity;
import com.alverix.iwms.scan.ZyMainActivity;
import com.alverix.iwms.scan.activitys.area.AreaManagerActivity;
import com.alverix.iwms.scan.activitys.collect.DiffCollectActivity;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.activitys.common.dialog.SelectDriverPopup;
import com.alverix.iwms.scan.activitys.common.listener.OnSingleClickListener;
import com.alverix.iwms.scan.activitys.common.model.DriverModel;
import com.alverix.iwms.scan.activitys.data.WorkDataActivity;
import com.alverix.iwms.scan.activitys.home.LoginUpdateBean;
import com.alverix.iwms.scan.activitys.home.TaskListAdapter;
import com.alverix.iwms.scan.activitys.home.TaskModel;
import com.alverix.iwms.scan.activitys.home.TodoReminderModel;
import com.alverix.iwms.scan.activitys.instorage.InStorageActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageReverseActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageSimplifyActivity;
import com.alverix.iwms.scan.activitys.menu.MenuDynamicAdapter;
import com.alverix.iwms.scan.activitys.menu.MenuManagerActivity;
import com.alverix.iwms.scan.activitys.menu.MenuModel;
import com.alverix.iwms.scan.activitys.my.MyActivity;
import com.alverix.iwms.scan.activitys.outstorage.OutStorageActivity;
import com.alverix.iwms.scan.activitys.outstorage.OutStorageReverseActivity;
import com.alverix.iwms.scan.activitys.query.QueryXDSnActivity;
import com.alverix.iwms.scan.activitys.recheck.ReCheckActivity;
import com.alverix.iwms.scan.activitys.tasklist.NotDeliveryListActivity;
import com.alverix.iwms.scan.activitys.tasklist.NotInStorageListActivity;
import com.alverix.iwms.scan.activitys.warning.WarningDetailActivity;
import com.alverix.iwms.scan.common.AsyncTaskEnums;
import com.alverix.iwms.scan.common.CommonEnums;
import com.alverix.iwms.scan.common.OrderTypeUtil;
import com.alverix.iwms.scan.common.PermissionUtil;
import com.alverix.iwms.scan.common.QrManager;
import com.alverix.iwms.scan.databinding.ActivityHomeBinding;
import com.alverix.iwms.scan.db.UserModel;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.FileUtil;
import com.alverix.iwms.scan.utils.HttpUtils;
import com.alverix.iwms.scan.utils.SoftKeyboardUtil;
import com.alverix.iwms.scan.utils.StringUtil;
import com.alverix.iwms.scan.utils.URLConnectionUtil;
import com.alverix.iwms.scan.utils.VersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.kobjects.base64.Base64;
import org.litepal.LitePal;

/**
 * 首页.
 */
public class HomeActivity extends CommonViewBindingActivity implements View.OnClickListener {
    private static String TAG = HomeActivity.class.getSimpleName();

    /**
     * Request codes for the three screens started for a result; onActivityResult switches on them
     * to tell an area choice apart from a saved data-grid or menu-grid layout.
     */
    private static final int REQUEST_CODE_SELECT_AREA = 1;
    private static final int REQUEST_CODE_MANAGER_GRID_DATA = 2;
    private static final int REQUEST_CODE_MANAGER_GRID_MENU = 3;

    private static final boolean ENABLE_MAX_NUM = false;
    private static final int MAX_NUM = 12;

    /**
     * Assigned in getBindingView; every view reference in this class goes through it, so it must
     * exist before initView runs.
     */
    ActivityHomeBinding binding;

    /**
     * Opened in initView from the "IWMS" preferences file in private mode.
     */
    private SharedPreferences sp;

    /**
     * Read from the "userid" preference in initData; it is the key used to load the UserModel row
     * from LitePal.
     */
    private String mUserId;
    /**
     * Database row for the logged-in user, holding the saved warehouse, region, area and the two
     * custom grid layouts. onActivityResult reloads it before saving a new layout, so the save
     * writes to the current row.
     */
    private UserModel mUserModel;

    // 当前仓库
    private String mCurrentAreaCode;
    /**
     * Together with the warehouse and area codes, this is compared with the values returned by
     * AreaManagerActivity, so only the parts that depend on a changed value are refreshed.
     */
    private String mCurrentRegionCode;
    /**
     * An empty value means no warehouse has been chosen yet. In that case onResume skips the
     * unfinished-work query and initSpinnerWithOutSH leaves the spinners alone.
     */
    private String mCurrentWarehouseCode;
    /**
     * Falls back to "10" when the user row has none. "10" is the only type for which inbound dock
     * lists are queried, and "40" or "70" hide the grid edit button and the tips bar.
     */
    private String mCurrentWarehouseType;
    /**
     * Reset to empty on every queryDockList. It is then set from the first dock when the spinner
     * is filled and sent as dockCode in the inbound default data.
     */
    private String mCurrentDockCode = "";
    /**
     * Holds either "入库" or "出库" and is persisted under "currentOperate". It decides the inbound or
     * outbound branch in parseOrderNo and initTypeSpinner, whether docks are queried, and whether
     * the work-area or handover spinner can show.
     */
    private String mCurrentOperate = "入库";
    /**
     * Display text of the selected order type, persisted under "currentOrderType". It is turned
     * into a type code by OrderTypeUtil only when a screen is launched.
     */
    private String mCurrentOrderTypeText = "配车单";
    /**
     * Holds the handover code and name joined with no separator, as shown in the spinner. It is
     * turned back into a code with the same auth array when a screen needs it.
     */
    private String mCurrentHandoverName = "";
    /**
     * Holds the work-area code and name joined with no separator, matching the spinner entry.
     * getDefaultCKData and the 复核 menu turn it back into a code.
     */
    private String mCurrentWorkAreaName = "";
    /**
     * Region-level switch read through ActivityUtil. "10" enables the work-area spinner for
     * outbound work and "20" enables the handover spinner. Outbound scans are blocked until the
     * matching selection is non-empty.
     */
    private String mHandoverAreaFlag;
    /**
     * Starts false and is set from the first entry of the LOGIN_IN_UPDATE response. It is passed
     * as the last asConfirm argument of both update dialogs.
     */
    private boolean update_Flag = false;

    /**
     * Download progress dialog, created anew in each DownloadAndroidTask.onPreExecute and
     * cancelled in its onPostExecute.
     */
    private ProgressDialog mProgress;
    private TaskListAdapter mTaskAdapter;

    private MenuDynamicAdapter mGridDataAdapter;
    private MenuDynamicAdapter mGridMenuAdapter;

    /**
     * Full statistic-tile catalogue from the assets file. It is parsed only once and then kept, so
     * counter values written by the update methods survive later calls to initGridData.
     */
    private List<MenuModel> mGridDataAllList;
    /**
     * Tiles currently shown, in display order. The grid click handler indexes this list, so it
     * must stay the same list that was last passed to mGridDataAdapter.set.
     */
    private List<MenuModel> mGridDataList;
    /**
     * Shortcut catalogue, reparsed on every initGridMenu and cut down to entries for the current
     * warehouse type. It is passed to the menu manager as the list of choices.
     */
    private List<MenuModel> mGridMenuAllList;
    /**
     * Shortcuts currently shown. The last element is always the synthetic "更多" entry appended in
     * initGridMenu, and handleMenuClick strips it again before opening the manager.
     */
    private List<MenuModel> mGridMenuList;
    /**
     * Holds the parsed LOGIN_IN_UPDATE result. Only its first element is read, to set update_Flag.
     */
    private List<LoginUpdateBean> mList = new ArrayList<>();

    @Override
    public View getBindingView() {
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // Every later preference read and write in this class goes through base-class helpers and
        // mSP, not through this field.
        sp = getSharedPreferences("IWMS", MODE_PRIVATE);

        // The unfinished-task list is vertical and is filled only by queryUnfinishedWorkList.
        mTaskAdapter = new TaskListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvTask.setLayoutManager(layoutManager);
        binding.rvTask.setAdapter(mTaskAdapter);

        mGridDataAdapter = new MenuDynamicAdapter(this, 3);
        binding.gridData.setAdapter(mGridDataAdapter);
        // Only the two pending-count tiles respond to a tap; every other statistic tile is
        // display-only. Both require an area to be selected first.
        binding.gridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into mGridDataList because that list is what the adapter was
                // last given in initGridData or updateGirdData.
                MenuModel item = mGridDataList.get(position);
                String title = item.getTitle();
                switch (title) {
                    case "未入库":
                    case "未出库":
                        if (TextUtils.isEmpty(mCurrentAreaCode)) {
                            Toast.makeText(HomeActivity.this, "请先选择库区", Toast.LENGTH_SHORT).show();
                        } else {
                            goTaskListActivity(title);
                        }
                        break;
                }
            }
        });

        mGridMenuAdapter = new MenuDynamicAdapter(this, 6);
        binding.gridMenu.setAdapter(mGridMenuAdapter);
        binding.gridMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hasPermission was set on each visible item in initGridMenu. A tile without it
                // shows a toast instead of navigating, and the "更多" tile has no permission code,
                // so it counts as permitted.
                MenuModel item = mGridMenuList.get(position);

                if (!item.isHasPermission()) {
                    Toast.makeText(HomeActivity.this, "功能不可用-权限未分配", Toast.LENGTH_SHORT).show();
                } else {
                    handleMenuClick(item.getTitle());
                }
            }
        });

        // OnSingleClickListener is used here, so repeated taps on the area row go through its
        // single-click handling before the picker opens. The choice comes back under
        // REQUEST_CODE_SELECT_AREA.
        binding.llArea.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivityForResult(new Intent(HomeActivity.this, AreaManagerActivity.class), REQUEST_CODE_SELECT_AREA);
            }
        });

        // The edit, data, settings and merge buttons share the onClick switch below, which tells
        // them apart by view id.
        binding.imgEdit.setOnClickListener(this);
        binding.imgData.setOnClickListener(this);
        binding.imgSettings.setOnClickListener(this);
        binding.btnMerge.setOnClickListener(this);

        // Only Enter key-down is handled; it is consumed even when ignored, and all other keys
        // return false so normal typing works.
        binding.edtOrder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String orderNo = binding.edtOrder.getText().toString();
                    // An empty field is swallowed without feedback, so a stray Enter does nothing.
                    if (TextUtils.isEmpty(orderNo)) {
                        return true;
                    }
                    // The keyboard is hidden before the area check so that the toast and the next
                    // screen are not covered.
                    SoftKeyboardUtil.hideKeyboard(binding.edtOrder);

                    // 校验库区是否已设置
                    if (TextUtils.isEmpty(mCurrentAreaCode)) {
                        Toast.makeText(HomeActivity.this, "请先选择库区", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // Typed input and camera scans both end here, so order-number routing exists
                    // in one place.
                    parseOrderNo(orderNo);
                    return true;
                }
                return false;
            }
        });

        // When both base-class device checks hold, the end icon just clears the text. Otherwise it
        // starts the camera scanner, which also requires an area, and an empty scan result toasts
        // instead of routing.
        if (isPDA() && isPDAJR()) {
            binding.layoutInput.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        } else {
            binding.layoutInput.setEndIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 校验库区是否已设置
                    if (TextUtils.isEmpty(mCurrentAreaCode)) {
                        Toast.makeText(HomeActivity.this, "请先选择库区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startScan(new QrManager.OnScanResultCallback() {
                        @Override
                        public void onScanSuccess(String result) {
                            // An empty scan result shows a toast and is never routed.
                            if (TextUtils.isEmpty(result)) {
                                Toast.makeText(HomeActivity.this, "扫码出错", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            parseOrderNo(result);
                        }
                    });
                }
            });
        }

        // The tip key is the type that queryToDoReminderData used as the map key for the tip
        // shown, so the detail screen opens for that warning type. An empty key means no tip is
        // shown and the tap is ignored.
        binding.tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentTipKey = binding.tipView.getCurrentTipKey();
                if (TextUtils.isEmpty(currentTipKey)) {
                    return;
                }
                Intent intent = new Intent(HomeActivity.this, WarningDetailActivity.class);
                intent.putExtra("type", currentTipKey);
                startActivity(intent);
            }
        });

        // Startup request for the forced-update flag. The user id is merged into the base
        // parameters before sending. A failed request only toasts and leaves update_Flag
        // unchanged.
        JSONObject jsonParam = new JSONObject();
        String userId = getString("userid", "");
        jsonParam.put("userid", userId);
        jsonParam = ActivityUtil.putBaseParam(jsonParam.toJSONString(), mSP);
        makeRequest(jsonParam, AsyncTaskEnums.LOGIN_IN_UPDATE, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResult, String resultMsg) {
                JSONArray jsonArray = jsonResult.getJSONArray("result");
                mList = JSONObject.parseArray(jsonArray.toJSONString(), LoginUpdateBean.class);
                // An empty result list leaves update_Flag at its previous value, false at first.
                // Otherwise only the first entry counts: loginFlag "1" sets it true and any other
                // value sets it false.
                if (mList.size() > 0) {
                    if (mList.get(0).getLoginFlag().equals("1")) {
                        update_Flag = true;
                    } else {
                        update_Flag = false;
                    }
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer code) {
                showToast("获取强制更新数据失败");
            }
        });
    }

    /**
     * Maps the two pending-count tile titles to their list screens and passes the title along as
     * an extra for the target screen.
     */
    private void goTaskListActivity(String title) {
        Intent i = new Intent();
        switch (title) {
            case "未入库":
                i.setClass(this, NotInStorageListActivity.class);
                break;
            case "未出库":
                i.setClass(this, NotDeliveryListActivity.class);
                break;
        }
        i.putExtra("title", title);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        // Runs a stable-version check on every resume, then puts focus back on the order field.
        // Any old text is fully selected, so the next scan or typed input replaces it instead of
        // appending.
        super.onResume();
        Log.i(TAG, "Resume>>>>>>>>>>>>>>>");

        // 强制更新检查
        checkMandatoryUpdate();

        // 请求焦点
        binding.edtOrder.requestFocus();
        binding.edtOrder.setFocusableInTouchMode(true);
        binding.edtOrder.setFocusable(true);
        String orderNo = binding.edtOrder.getText().toString();
        if (!TextUtils.isEmpty(orderNo)) {
            binding.edtOrder.setSelection(orderNo.length());
            binding.edtOrder.setSelectAllOnFocus(true);
            binding.edtOrder.selectAll();
        }

        // The unfinished-task list loads only when a warehouse is known and the warehouse kind is
        // center, XD or network point. Because it runs on each resume, the list reflects work done
        // on other screens.
        if (!TextUtils.isEmpty(mCurrentWarehouseCode) && (isCenter() || isXD() || isNetPoint())) {
            queryUnfinishedWorkList();
        }
    }

    /**
     * 初始化入库、出库Spinner
     */
    private void initOperateSpinner() {
        // The fixed order, index 0 for "入库" and index 1 for "出库", is relied on by initData when it
        // restores the saved selection by index.
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("入库", "出库"));
        binding.spinnerOperate.attachDataSource(dataset);
        binding.spinnerOperate.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Changing the operation persists it and rebuilds both the order-type list and the
                // work-area and handover spinners, since all of them depend on the operation.
                mCurrentOperate = (String) parent.getItemAtPosition(position);
                putString("currentOperate", mCurrentOperate);

                // 重新加载订单 Spinner
                initTypeSpinner();
                initSpinnerWithOutSH();
            }
        });
    }

    /**
     * 初始化入库单 Spinner
     */
    private void initTypeSpinner() {
        // Builds the order-type spinner from the inbound or outbound list for the current
        // warehouse type. If the saved text, such as the default "配车单", is not in that list, the
        // index comes back as -1. The first entry is then selected and persisted, so the saved
        // text always matches what is shown. The listener persists every later choice.
        List<String> dataSet;
        int index;
        if (mCurrentOperate.equals("入库")) {
            dataSet = new LinkedList<>(OrderTypeUtil.getInOrderTypeTextList(mCurrentWarehouseType));
            index = OrderTypeUtil.getInOrderTypeTextIndex(mCurrentWarehouseType, mCurrentOrderTypeText);
        } else {
            dataSet = new LinkedList<>(OrderTypeUtil.getOutOrderTypeTextList(mCurrentWarehouseType));
            index = OrderTypeUtil.getOutOrderTypeTextIndex(mCurrentWarehouseType, mCurrentOrderTypeText);
        }
        binding.spinnerType.attachDataSource(dataSet);
        if (index == -1) {
            // 默认为 List 第一项
            mCurrentOrderTypeText = dataSet.get(0);
            putString("currentOrderType", mCurrentOrderTypeText);
            binding.spinnerType.setSelectedIndex(0);
        } else {
            binding.spinnerType.setSelectedIndex(index);
        }
        binding.spinnerType.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                mCurrentOrderTypeText = (String) parent.getItemAtPosition(position);
                putString("currentOrderType", mCurrentOrderTypeText);
            }
        });
    }

    /**
     * 初始化交接组 Spinner
     */
    private void initHandoverSpinner() {
        // Fills the handover spinner from the handover auth array; each entry is handoverCode and
        // handoverName joined with no separator. With no entries the spinner is hidden and
        // mCurrentHandoverName keeps its old value. Otherwise the saved name is looked up in the
        // same array, and the first entry is used and persisted when it is missing.
        List<String> dataSet = new ArrayList<>();
        JSONArray userDefined1 = ActivityUtil.getHandoverAuth(mSP);
        for (int i = 0; i < userDefined1.size(); i++) {
            JSONObject obj = userDefined1.getJSONObject(i);
            dataSet.add(obj.getString("handoverCode") + obj.getString("handoverName"));
        }
        if (dataSet.size() == 0){
            binding.spinnerHandover.setVisibility(View.GONE);
        } else {
            List<String> list = new LinkedList<>(dataSet);
            binding.spinnerHandover.attachDataSource(list);
            int index = OrderTypeUtil.getHandoverTextIndex(ActivityUtil.getHandoverAuth(mSP), mCurrentHandoverName);
            if (index == -1) {
                // 默认为 List 第一项
                mCurrentHandoverName = list.get(0);
                putString("currentHandoverName", mCurrentHandoverName);
                binding.spinnerHandover.setSelectedIndex(0);
            } else {
                binding.spinnerHandover.setSelectedIndex(index);
            }
            binding.spinnerHandover.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    mCurrentHandoverName = (String) parent.getItemAtPosition(position);
                    putString("currentHandoverName", mCurrentHandoverName);
                }
            });
        }
    }

    /**
     * 初始化工作区 Spinner
     */
    private void initWorkAreaSpinner() {
        // Fills the work-area spinner the same way as the handover spinner, from workareaCode plus
        // workareaName. It is hidden when the auth array is empty, and it falls back to and
        // persists the first entry when the saved name is not found.
        List<String> dataSet = new ArrayList<>();
        JSONArray userDefined = ActivityUtil.getWorkareaAuth(mSP);
        for (int i = 0; i < userDefined.size(); i++) {
            JSONObject obj = userDefined.getJSONObject(i);
            dataSet.add(obj.getString("workareaCode") + obj.getString("workareaName"));
        }
        if (dataSet.size() == 0){
            binding.spinnerWorkarea.setVisibility(View.GONE);
        } else {
            List<String> list = new LinkedList<>(dataSet);
            binding.spinnerWorkarea.attachDataSource(list);
            int index = OrderTypeUtil.getWorkAreaTextIndex(ActivityUtil.getWorkareaAuth(mSP), mCurrentWorkAreaName);
            if (index == -1) {
                // 默认为 List 第一项
                mCurrentWorkAreaName = list.get(0);
                putString("currentWorkAreaName", mCurrentWorkAreaName);
                binding.spinnerWorkarea.setSelectedIndex(0);
            } else {
                binding.spinnerWorkarea.setSelectedIndex(index);
            }
            binding.spinnerWorkarea.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    mCurrentWorkAreaName = (String) parent.getItemAtPosition(position);
                    putString("currentWorkAreaName", mCurrentWorkAreaName);
                }
            });
        }
    }

    /**
     * 初始化码头列表
     */
    private void initDockSpinner(JSONArray array) {
        // Fills the dock spinner with "dockCode-userDefined1" labels. The first dock is
        // preselected and its code is resolved at once, so mCurrentDockCode is set even if the
        // user never opens the spinner. A null or empty array hides the spinner and leaves the
        // code as the empty string that queryDockList set.
        if (array == null || array.size() == 0) {
            binding.spinnerDock.setVisibility(View.GONE);
        } else {
            binding.spinnerDock.setVisibility(View.VISIBLE);
            List<String> dataSet = new ArrayList<>();

            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String value = jsonObject.getString("dockCode") + "-" + jsonObject.getString("userDefined1");
                dataSet.add(value);
            }
            List<String> list = new LinkedList<>(dataSet);
            binding.spinnerDock.attachDataSource(list);
            mCurrentDockCode = OrderTypeUtil.getDockAreaCode(array, list.get(0));
            binding.spinnerDock.setSelectedIndex(0);
            // The listener keeps the array it was built from, so each selected label is turned
            // back into a code against the same dock list.
            binding.spinnerDock.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    String value = (String) parent.getItemAtPosition(position);
                    mCurrentDockCode = OrderTypeUtil.getDockAreaCode(array, value);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Merge and work data both need a chosen area first. The edit button opens the drag-sort
        // manager for the statistic grid and passes the full catalogue and the current selection.
        // The casts to ArrayList match how those lists are built, either by Gson or by new
        // ArrayList.
        switch (v.getId()) {
            case R.id.btn_merge:
                if (TextUtils.isEmpty(mCurrentAreaCode)) {
                    Toast.makeText(HomeActivity.this, "请先选择库区", Toast.LENGTH_SHORT).show();
                    return;
                }
                goMerge();
                break;
            case R.id.img_data:
                if (TextUtils.isEmpty(mCurrentAreaCode)) {
                    Toast.makeText(HomeActivity.this, "请先选择库区", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(HomeActivity.this, WorkDataActivity.class));
                break;
            case R.id.img_edit:
                // 跳转到拖动排序页面
                Intent intent = new Intent(HomeActivity.this, MenuManagerActivity.class);
                intent.putParcelableArrayListExtra("allList", (ArrayList<? extends Parcelable>) mGridDataAllList);
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mGridDataList);
                startActivityForResult(intent, REQUEST_CODE_MANAGER_GRID_DATA);
                break;
            case R.id.img_settings:
                Intent intentMy = new Intent(HomeActivity.this, MyActivity.class);
                startActivity(intentMy);
                break;
        }
    }

    /**
     * Shows the normal person icon when true and the red icon when false. The version tasks call
     * it with false when an optional update is found, marking the settings entry.
     */
    public void imgSettingsToggle(boolean onlyWelcomePage) {
        if (onlyWelcomePage) {
            findViewById(R.id.img_settings).setBackgroundResource(R.drawable.ic_person);
        } else {
            findViewById(R.id.img_settings).setBackgroundResource(R.drawable.ic_person_red);
        }
    }

    /**
     * Starts an inbound screen in merge mode with the current text of the order field, which may
     * be empty. It always uses the inbound order-type code, whatever the operate spinner shows.
     * Screen choice follows parseOrderNo's inbound branch: InStorageActivity for network point or
     * XD, InStorageSimplifyActivity when the current area has recommendation enabled, and
     * InShActivity otherwise.
     */
    private void goMerge() {
        Intent intent = new Intent();
        String type = OrderTypeUtil.getInOrderTypeCode(mCurrentOrderTypeText);
        String inStr = binding.edtOrder.getText().toString();
        intent.putExtra("orderNo", inStr);
        intent.putExtra("orderType", type);
        intent.putExtra("goMerge", true);

        if (isNetPoint() || isXD()) {
            intent.setClass(HomeActivity.this, InStorageActivity.class); // 校验
        } else if (ActivityUtil.isCurrentAreaRecommendEnabled()) {
            // 当前库区开启推荐
            intent.setClass(HomeActivity.this, InStorageSimplifyActivity.class); // 校验 + 推荐
            intent.putExtra("data", getDefaultRKData());
        } else {
            intent.setClass(HomeActivity.this, InShActivity.class); // 收货
            intent.putExtra("data", getDefaultRKData());
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are acted on; an area picker or manager closed without a
        // result changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The warehouse type is taken first because the spinner and grid rebuilds below read
            // it. Region, warehouse and area are then compared one by one, so only what changed
            // reloads. For example, picking another area in the same warehouse only updates the
            // area name and the dock list.
            case REQUEST_CODE_SELECT_AREA:
                if (data != null) {
                    String area = data.getStringExtra("areaCode");
                    String areaName = data.getStringExtra("areaName");
                    String region = data.getStringExtra("regionCode");
                    String warehouse = data.getStringExtra("warehouseCode");
                    mCurrentWarehouseType = data.getStringExtra("warehouseType");

                    // 仓库类型为40或70时隐藏编辑按钮
                    if ("40".equals(mCurrentWarehouseType) || "70".equals(mCurrentWarehouseType)) {
                        binding.imgEdit.setVisibility(View.INVISIBLE);
                        binding.rlTips.setVisibility(View.GONE);
                    } else {
                        binding.imgEdit.setVisibility(View.VISIBLE);
                    }

                    // A new region can carry a different handoverAreaFlag, so the flag is re-read
                    // before the work-area and handover spinners are rebuilt.
                    if (!mCurrentRegionCode.equals(region)) {
                        mCurrentRegionCode = region;
                        mHandoverAreaFlag =ActivityUtil.getCurrentRegion(mSP, "handoverAreaFlag");
                        // 工作区和交接组更新
                        initSpinnerWithOutSH();
                    }
                    // A new warehouse changes the statistics, the valid order types and the grid
                    // contents, so all of them are rebuilt. The spinners are rebuilt again here
                    // because initSpinnerWithOutSH returns early when no warehouse is set.
                    if (!mCurrentWarehouseCode.equals(warehouse)) {
                        mCurrentWarehouseCode = warehouse;
                        queryData();
                        initTypeSpinner();
                        initGridData();
                        initGridMenu();
                        // 工作区和交接组更新
                        initSpinnerWithOutSH();
                    }
                    // The area name is shown and the dock list is refreshed only for a new area
                    // code. queryDockList first clears the previously chosen dock.
                    if (!mCurrentAreaCode.equals(area)) {
                        binding.tvAreaName.setText(areaName);
                        mCurrentAreaCode = area;
                        queryDockList();
                    }
                }
                break;
            // Saves the layout returned by the manager as a JSON string on the user row and
            // rebuilds the grid from it. The menu-grid case below works the same way for the
            // shortcut layout.
            case REQUEST_CODE_MANAGER_GRID_DATA:
                if (data != null) {
                    String config = data.getStringExtra("config");
                    mUserModel = LitePal.where("userId = ? ", mUserId).findFirst(UserModel.class);
                    mUserModel.setGridDataConfig(config);
                    mUserModel.save();
                    initGridData();
                }
                break;
            case REQUEST_CODE_MANAGER_GRID_MENU:
                if (data != null) {
                    String config = data.getStringExtra("config");
                    mUserModel = LitePal.where("userId = ? ", mUserId).findFirst(UserModel.class);
                    mUserModel.setGridMenuConfig(config);
                    mUserModel.save();
                    initGridMenu();
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Restores state in a fixed order: load the user row, store the app version, copy the row
        // into preferences, and read the current selection. It then builds the grids and spinners,
        // which read that selection, and the grids use adapters created in initView.
        mUserId = getString("userid", "");
        mUserModel = LitePal.where("userId = ? ", mUserId).findFirst(UserModel.class);
        // 当前版本
        putString("currentVersion", VersionUtil.getVersionName(this));

        // 当前库区
        compatOld();
        mCurrentWarehouseCode = StringUtil.getStringNotNull(mUserModel.getCurrentWarehouseCode());
        // The warehouse type falls back to "10" and the other codes fall back to empty strings, so
        // the later equals comparisons never see null from the user row.
        mCurrentWarehouseType = !TextUtils.isEmpty(mUserModel.getCurrentWhType()) ? mUserModel.getCurrentWhType() : "10";
        mCurrentRegionCode = StringUtil.getStringNotNull(mUserModel.getCurrentRegionCode());
        String areaName = StringUtil.getStringNotNull(mUserModel.getCurrentAreaName());
        mCurrentAreaCode = StringUtil.getStringNotNull(mUserModel.getCurrentAreaCode());
        binding.tvAreaName.setText(TextUtils.isEmpty(areaName) ? "请选择" : areaName);

        // These defaults match the field initialisers, so a first run starts on inbound with
        // "配车单".
        mCurrentOperate = getString("currentOperate", "入库");
        mCurrentOrderTypeText = getString("currentOrderType", "配车单");
        mCurrentHandoverName = getString("currentHandoverName", "");
        mCurrentWorkAreaName = getString("currentWorkAreaName", "");
        mHandoverAreaFlag = ActivityUtil.getCurrentRegion(mSP, "handoverAreaFlag");

        // 初始化宫格
        initGridData();
        initGridMenu();
        // 初始化入库/出库Spinner
        initOperateSpinner();
        // 初始化入库单Spinner
        initTypeSpinner();
        // 初始化交接组和工作区
        initSpinnerWithOutSH();

        // Restores the operate spinner position from the saved text, using the fixed 入库/出库 order
        // from initOperateSpinner.
        int index;
        if (mCurrentOperate.equals("入库")) {
            index = 0;
        } else {
            index = 1;
        }
        binding.spinnerOperate.setSelectedIndex(index);

        // With no area chosen, the method toasts and returns early, so home statistics and docks
        // are first loaded when an area is picked in onActivityResult.
        if (TextUtils.isEmpty(areaName) || TextUtils.isEmpty(mCurrentAreaCode)) {
            Toast.makeText(this, "请先选择库区", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if ("40".equals(mCurrentWarehouseType) || "70".equals(mCurrentWarehouseType)) {
                binding.imgEdit.setVisibility(View.INVISIBLE);
                binding.rlTips.setVisibility(View.GONE);
            } else {
                binding.imgEdit.setVisibility(View.VISIBLE);
            }
        }

        // 查询
        queryData();

        // 查询码头
        queryDockList();
    }

    /**
     * Decides which of the work-area and handover spinners to show. Nothing changes without a
     * warehouse. Both are hidden first, and network point or XD warehouses never show either. For
     * outbound work, flag "10" shows the work-area spinner and flag "20" shows the handover
     * spinner. Since the flag holds a single value, at most one becomes visible.
     */
    private void initSpinnerWithOutSH() {
        if (TextUtils.isEmpty(mCurrentWarehouseCode)) {
            return;
        }
        binding.spinnerWorkarea.setVisibility(View.GONE);
        binding.spinnerHandover.setVisibility(View.GONE);
        if (isNetPoint() || isXD()) {
            return;
        }
        if ("出库".equals(mCurrentOperate) && "10".equals(mHandoverAreaFlag)) {
            // 出库且开启工作区
            binding.spinnerWorkarea.setVisibility(View.VISIBLE);
            initWorkAreaSpinner();
        } else {
            binding.spinnerWorkarea.setVisibility(View.GONE);
        }
        if ("出库".equals(mCurrentOperate) && "20".equals(mHandoverAreaFlag)) {
            // 出库且开启交接组
            binding.spinnerHandover.setVisibility(View.VISIBLE);
            initHandoverSpinner();
        } else {
            binding.spinnerHandover.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the stored warehouse, region and area from the user row into separate preference
     * keys. The same area code goes under both the in and out change-area keys, so screens reading
     * either key see the current area.
     */
    private void compatOld() {
        putString("currentWarehouse", StringUtil.getStringNotNull(mUserModel.getCurrentWarehouse()));
        putString("currentRegion", StringUtil.getStringNotNull(mUserModel.getCurrentRegion()));
        putString("currentArea", StringUtil.getStringNotNull(mUserModel.getCurrentArea()));

        putString("in_main_change_area", StringUtil.getStringNotNull(mUserModel.getCurrentAreaCode()));
        putString("out_main_change_area", StringUtil.getStringNotNull(mUserModel.getCurrentAreaCode()));
    }

    /**
     * Home statistics load for center, XD and network-point warehouses. Warning reminders and the
     * extended counters load for center warehouses only.
     */
    private void queryData() {
        if (isCenter() || isXD() || isNetPoint()) {
            queryHomeData();
        }
        if (isCenter()) {
            queryToDoReminderData();
            queryHomeMoreData();
        }
    }

    /**
     * 校验是否有权限
     *
     * @param code URL
     * @return true：有 false：没有
     */
    private boolean hasPermission(String code) {
        // An empty code means the entry has no permission requirement, which is how the synthetic
        // "更多" entry stays usable.
        if (TextUtils.isEmpty(code)) {
            return true;
        }

        // Otherwise the code must exactly equal the href of some entry in the stored menu
        // authorisations.
        JSONArray menuAuth = ActivityUtil.getMenuAuth(mSP);
        for (int i = 0; i < menuAuth.size(); i++) {
            JSONObject permission = menuAuth.getJSONObject(i);
            if (code.equals(permission.getString("href"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化宫格
     */
    private void initGridData() {
        // The catalogue is kept after its first parse, but the visible list is rebuilt each time.
        // A saved custom layout wins over the defaults, keeping entries whose whTypes string
        // contains the current warehouse type. Without one, entries with status "1" for that type
        // are used. Entries with empty whTypes are dropped from a custom layout. The contains test
        // is a substring match, so whTypes "10,40" matches type "40".
        String config = mUserModel.getGridDataConfig();
        String jsonStr = FileUtil.readAssetsFileToString("config/grid_data_config.json", this);
        if (mGridDataAllList == null) {
            mGridDataAllList = new Gson().fromJson(jsonStr, new TypeToken<List<MenuModel>>() {
            }.getType());
        }
        // Custom entries are deserialised from the saved layout, so they are separate objects from
        // the catalogue's. For this reason, updateGirdData and updateGirdData1 write values into
        // both lists.
        if (!TextUtils.isEmpty(config)) { // 个性化设置
            mGridDataList = new Gson().fromJson(config, new TypeToken<List<MenuModel>>() {
            }.getType());

            List<MenuModel> listNew = new ArrayList<>();
            for (MenuModel model : mGridDataList) {
                if (!TextUtils.isEmpty(model.getWhTypes()) && model.getWhTypes().contains(getCurrentWarehouseType())) {
                    listNew.add(model);
                }
            }
            mGridDataList = listNew;
        } else { // 默认配置
            mGridDataList = new ArrayList<>();
            for (MenuModel mModel : mGridDataAllList) {
                if ("1".equals(mModel.getStatus()) && mModel.getWhTypes().contains(getCurrentWarehouseType())) {
                    mGridDataList.add(mModel);
                }
            }
        }
        // Passing the list to the adapter here also fixes which list the grid click handler
        // indexes.
        mGridDataAdapter.set(mGridDataList);
    }

    private void initGridMenu() {
        String config = mUserModel.getGridMenuConfig();
        String jsonStr = FileUtil.readAssetsFileToString("config/grid_menu_config.json", this);
        // Rebuilt from assets every time, so the permission flags and the warehouse-type filter
        // always reflect the current authorisations and warehouse.
        mGridMenuAllList = new Gson().fromJson(jsonStr, new TypeToken<List<MenuModel>>() {
        }.getType());

        List<MenuModel> listNew = new ArrayList<>();
        for (MenuModel menuModel : mGridMenuAllList) {
            boolean permission = hasPermission(menuModel.getPermissionCode());
            menuModel.setHasPermission(permission);
            if (menuModel.getWhTypes().contains(getCurrentWarehouseType())) {
                listNew.add(menuModel);
            }
        }
        mGridMenuAllList = listNew;

        // A custom layout is filtered by warehouse type like the statistic grid. Its entries keep
        // whatever permission flag they were saved with until the loop below sets it again.
        if (!TextUtils.isEmpty(config)) { // 个性化设置
            mGridMenuList = new Gson().fromJson(config, new TypeToken<List<MenuModel>>() {
            }.getType());
            List<MenuModel> listNew1 = new ArrayList<>();
            for (MenuModel model : mGridMenuList) {
                if (!TextUtils.isEmpty(model.getWhTypes()) && model.getWhTypes().contains(getCurrentWarehouseType())) {
                    listNew1.add(model);
                }
            }
            mGridMenuList = listNew1;
        } else { // 默认配置
            mGridMenuList = new ArrayList<>();
            for (MenuModel model : mGridMenuAllList) {
                if ("1".equals(model.getStatus()) && model.getWhTypes().contains(getCurrentWarehouseType())) {
                    mGridMenuList.add(model);
                }
            }
        }
        // 默认加一个更多
        MenuModel menuModel = new MenuModel();
        // The "更多" entry is always appended last. handleMenuClick relies on this position when it
        // removes the entry before opening the manager.
        menuModel.setImg("ic_menu_more");
        menuModel.setType("1");
        menuModel.setTitle("更多");
        mGridMenuList.add(menuModel);
        // Permissions are applied again across the final visible list because custom entries and
        // the added "更多" entry are not the catalogue objects flagged above.
        for (MenuModel model : mGridMenuList) {
            boolean permission = hasPermission(model.getPermissionCode());
            model.setHasPermission(permission);
        }
        mGridMenuAdapter.set(mGridMenuList);
    }

    private void handleMenuClick(String title) {
        Intent intent = new Intent();
        // Opens the menu manager with the catalogue and the visible list minus its last element,
        // the appended "更多". This keeps the synthetic entry out of any saved layout. It needs no
        // area selection, unlike every other shortcut.
        if ("更多".equals(title)) { // 跳转到拖动排序页面
            intent.setClass(HomeActivity.this, MenuManagerActivity.class);
            intent.putParcelableArrayListExtra("allList", (ArrayList<? extends Parcelable>) mGridMenuAllList);
            List<MenuModel> listNew = new ArrayList<>(mGridMenuList);
            listNew.remove(listNew.size() - 1);
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) listNew);
            startActivityForResult(intent, REQUEST_CODE_MANAGER_GRID_MENU);
            return;
        }

        // 校验库区是否已设置
        if (TextUtils.isEmpty(mCurrentAreaCode)) {
            Toast.makeText(HomeActivity.this, "请先选择库区", Toast.LENGTH_SHORT).show();
            return;
        }

        // Driver sign-in and the cross-dock entry are handled before the switch. Sign-in starts
        // the camera flow and the cross-dock entry only shows a notice.
        if ("扫码签到".equals(title)) {
            startQRCodeScan();
            return;
        }
        if ("越库".equals(title)) {
            Toast.makeText(this, "功能正在开发中", Toast.LENGTH_LONG).show();
            return;
        }

        switch (title) {
            case "零担":
                intent.setClass(HomeActivity.this, LdMainActivity.class);
                break;
            case "采集":
                intent.setClass(HomeActivity.this, CjMainActivity.class);
                break;
            case "盘点":
                intent.setClass(HomeActivity.this, PdMainActivity.class);
                break;
            case "落扫":
                intent.setClass(HomeActivity.this, LsMainActivity.class);
                break;
            case "入库":
                intent.setClass(HomeActivity.this, InMainActivity.class);
                break;
            case "出库":
                intent.setClass(HomeActivity.this, OutMainActivity.class);
                break;
            case "库内":
                intent.setClass(HomeActivity.this, KnMainActivity.class);
                break;
            case "派工":
                intent.setClass(HomeActivity.this, PgMainActivity.class);
                break;
            case "查询":
                intent.setClass(HomeActivity.this, CxMainActivity.class);
                break;
            case "暂存":
                intent.setClass(HomeActivity.this, ZcMainActivity.class);
                break;
            case "装卸":
                intent.setClass(HomeActivity.this, ZxMainActivity.class);
                break;
            // The recheck screen gets the selected work-area and handover codes as JSON; each is
            // an empty string when nothing is selected.
            case "复核":
                // 属性值
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("workarea", !TextUtils.isEmpty(mCurrentWorkAreaName) ? OrderTypeUtil.getWorkAreaCode(ActivityUtil.getWorkareaAuth(mSP), mCurrentWorkAreaName) : "");
                jsonObject.put("handover", !TextUtils.isEmpty(mCurrentHandoverName) ? OrderTypeUtil.getHandoverCode(ActivityUtil.getHandoverAuth(mSP), mCurrentHandoverName) : "");
                intent.setClass(HomeActivity.this, ReCheckActivity.class);
                intent.putExtra("data", jsonObject.toJSONString());
                break;
            case "条码查询":
                intent.setClass(HomeActivity.this, QueryXDSnActivity.class);
                break;
            case "质检":
                intent.setClass(HomeActivity.this, QualityTestingMainActivity.class);
                break;
            case "转运":
                intent.setClass(HomeActivity.this, ZyMainActivity.class);
                break;
            case "月台查询任务":
                intent.setClass(HomeActivity.this, DockMainActivity.class);
                break;
            case "逆向入库":
                intent.setClass(HomeActivity.this, InStorageReverseActivity.class);
                break;
            case "逆向出库":
                intent.setClass(HomeActivity.this, OutStorageReverseActivity.class);
                break;
            case "差异采集":
                intent.setClass(HomeActivity.this, DiffCollectActivity.class);
                break;
        }
        startActivity(intent);
    }

    private void startQRCodeScan() {
        // The scanned text is handed to the decrypt-and-fetch flow, and an empty result only shows
        // a toast.
        QrManager.OnScanResultCallback callback = new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(final String result) {
                if (TextUtils.isEmpty(result)) {
                    showToast("扫码出错");
                    return;
                }
                parseDriverScanResultForUrl(result);
            }
        };

        // The scanner opens only after the camera and storage permissions are granted.
        new PermissionUtil(HomeActivity.this).setCallBack(new PermissionUtil.CallBack() {
            @Override
            public void onGranted() {
                QrManager.getInstance().startScan(HomeActivity.this, ScanQrCodeActivity.class, callback);
            }
        }).showPermission(PermissionUtil.CAMERA, Permission.Group.STORAGE);
    }

    private void parseDriverScanResultForUrl(String str) {
        // The scanned text is AES-decrypted with this 16-character key into the URL to fetch. A
        // failed decrypt returns null, and the empty check below then drops the scan without any
        // message.
        final String key = "YOUR_AES_KEY_16B";
        final String decrypted = decrypt(str, key);
        try {
            final String URL = decrypted;
            if (!TextUtils.isEmpty(URL)) {
                final JSONObject[] jsonResult = {null};
                // The network fetch runs on a new thread that prepares its own Looper.
                // Looper.loop() keeps the thread alive until a callback or the error branch calls
                // quitSafely, after which the thread ends.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        final Looper looper = Looper.myLooper();
                        String result = HttpUtils.getUrlContent(URL);
                        jsonResult[0] = JSON.isValidObject(result) ? JSON.parseObject(result) : null;
                        // A response counts only when it is a valid JSON object whose msg equals
                        // "SUCCESS", ignoring case. Anything else gives a toast on the UI thread
                        // and stops the looper.
                        if (jsonResult[0] != null && "SUCCESS".equalsIgnoreCase(jsonResult[0].getString("msg"))) {
                            JSONObject data = jsonResult[0].getJSONObject("data");

                            JSONObject jsonParam = new JSONObject();
                            // Renames the fields of the scanned assignment into the sign-in
                            // request shape, for example assignCode to trainNum and iwmsLocation
                            // to regionCode.
                            jsonParam.put("trainNum", data.getString("assignCode"));
                            jsonParam.put("carNum", data.getString("carLicenseNo"));
                            jsonParam.put("driverId", data.getString("driverIdCard"));
                            jsonParam.put("driver", data.getString("driverName"));
                            jsonParam.put("driverPhone", data.getString("driverPhone"));
                            jsonParam.put("regionCode", data.getString("iwmsLocation"));
                            jsonParam.put("pickupPoint", data.getString("ptdPickpoint"));
                            jsonParam.put("centerCode", data.getString("tradeName"));
                            jsonParam.put("fleetNum", data.getString("vehicleTeam"));
                            jsonParam.put("time", data.getString("timstamp"));
                            jsonParam.put("userid", getString("userid", ""));

                            // regionCode and trainNum are set again on the merged parameters after
                            // putBaseParam builds them.
                            JSONObject param = ActivityUtil.putBaseParam(jsonParam.toJSONString(), mSP);
                            param.put("regionCode", data.getString("iwmsLocation"));
                            param.put("trainNum", data.getString("assignCode"));
                            makeRequest(param, AsyncTaskEnums.SCAN_SIGN, new IHttpResultCallBack() {
                                @Override
                                public void onSuccess(JSONObject jsonResult, String resultMsg) {
                                    // Both callbacks quit the worker looper first so the thread
                                    // can finish. Success then plays the sign-in sound and opens
                                    // the detail screen with the scanned data and the server
                                    // message.
                                    looper.quitSafely();
                                    showToast("签到成功");
                                    playMp3("mp3/签到成功.mp3");
                                    Intent intent = new Intent(HomeActivity.this, ScanCheckActivity.class);
                                    intent.putExtra("data", data.toString());
                                    intent.putExtra("msg", resultMsg);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailed(String msg, String status, Integer code) {
                                    looper.quitSafely();
                                    playMp3("mp3/签到失败.mp3");
                                    showErrorDialog(msg);
                                }
                            });
                        } else {
                            runOnUiThread(() -> showToast("扫码获取数据出错"));
                            looper.quitSafely();
                        }
                        Looper.loop();
                    }
                }.start();
            }
        } catch (Exception e) {
            // This catch covers only the decrypt result handling and the thread start; failures
            // inside the worker thread are not routed here.
            showToast("扫码获取数据异常");
            e.printStackTrace();
        }
    }

    /**
     * 解密
     *
     * @param ssrc 原始数据
     * @param skey 密匙
     * @return 解密后的数据
     */
    public static String decrypt(String ssrc, String skey) {
        // Returns null without throwing on any failure: a null key, a key that is not exactly 16
        // characters, bad Base64 or a failed decrypt. Callers therefore only need an empty check.
        try {
            if (skey == null) {
                Log.i(TAG, "Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (skey.length() != 16) {
                Log.i(TAG, "Key长度不是16位");
                return null;
            }
            // The key's UTF-8 bytes are used directly as the AES key, so a 16-character ASCII key
            // gives a 128-bit key. ECB mode takes no IV.
            String ENCRYPT_TYPE = "AES/ECB/PKCS5Padding";
            String ENCRYPT_KEY = "AES";
            byte[] raw = skey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, ENCRYPT_KEY);
            Cipher cipher = Cipher.getInstance(ENCRYPT_TYPE);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            Base64 encoder = new Base64();
            // The input is Base64 text; the decoded bytes are decrypted and then read as UTF-8.
            byte[] encrypted1 = encoder.decode(ssrc);
            try {
                byte[] original = cipher.doFinal(encrypted1);
                return new String(original, StandardCharsets.UTF_8);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    private void parseOrderNo(String orderNo) {
        // The field is set to the routed number, so a camera scan also shows in it. Clearing focus
        // hides the cursor while the next screen opens.
        binding.edtOrder.setText(orderNo);
        binding.edtOrder.clearFocus();

        // Inbound routing depends on the warehouse kind and area: InStorageActivity for network
        // point or XD, InStorageSimplifyActivity when the current area has recommendation enabled,
        // and InShActivity otherwise. The last two also get the default inbound data.
        if (mCurrentOperate.equals("入库")) {
            String orderType = OrderTypeUtil.getInOrderTypeCode(mCurrentOrderTypeText);
            if (isNetPoint() || isXD()) {
                Intent intent = new Intent(HomeActivity.this, InStorageActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            } else if (ActivityUtil.isCurrentAreaRecommendEnabled()) {
                // 当前库区开启推荐
                Intent intent = new Intent(HomeActivity.this, InStorageSimplifyActivity.class);
                intent.putExtra("data", getDefaultRKData());
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            } else {
                Intent intent = new Intent(HomeActivity.this, InShActivity.class);
                intent.putExtra("data", getDefaultRKData());
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
            }
        } else {
            String orderType = OrderTypeUtil.getOutOrderTypeCode(mCurrentOrderTypeText);
            // For XD warehouses, a full phone number or a phone tail switches the order type to
            // TEL. For example, a full phone number goes straight to OutStorageActivity as TEL,
            // while a tail is first sent to the driver lookup so the user can pick one driver.
            if (isXD()) {
                // 手机号或尾号按电话类型出库
                if (StringUtil.isPhone(orderNo) || StringUtil.isPhoneEnd(orderNo)) {
                    orderType = OrderTypeUtil.OutOrderTypeEnums.TEL.getCode();
                }
                // 尾号可能对应多个司机，先查询后选择
                if (StringUtil.isPhoneEnd(orderNo)) {
                    queryDriversByNum(orderNo);
                    return;
                }
            }

            // Network point and XD outbound work stops at OutStorageActivity. Other warehouses
            // must have the work area or handover group required by mHandoverAreaFlag before
            // OutJhActivity opens.
            if (isNetPoint() || isXD()) {
                Intent intent = new Intent(HomeActivity.this, OutStorageActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", orderType);
                startActivity(intent);
                return;
            } else {
                // 出库校验工作区和交接组是否开启
                if (mHandoverAreaFlag.equals("10") &&  TextUtils.isEmpty(mCurrentWorkAreaName)) {
                    showToast("请选择工作区!");
                    return;
                }
                if (mHandoverAreaFlag.equals("20") &&  TextUtils.isEmpty(mCurrentHandoverName)) {
                    showToast("请选择交接组!");
                    return;
                }
            }

            // Only center-type outbound work reaches here, once the work-area or handover
            // requirement is met. It carries the default outbound data with the chosen codes.
            Intent intent = new Intent(HomeActivity.this, OutJhActivity.class); // 出库校验
            intent.putExtra("data", getDefaultCKData());
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderType", orderType);
            startActivity(intent);
        }
    }

    /**
     * 收货/入库默认参数
     */
    public String getDefaultRKData() {
        // Builds the inbound default parameters. Area-level fields come from the JSON stored under
        // "currentArea", with "0" as the fallback for the flags and null for areaCode.
        // Region-level fields come from the current region.
        String currentArea = getString("currentArea", "");
        JSONObject obj = new JSONObject();
        obj.put("userDefined2", ActivityUtil.getCurrentRegion(mSP, "userDefined2"));
        obj.put("userDefined3", ActivityUtil.getCurrentRegion(mSP, "userDefined3"));
        obj.put("userDefined4", ActivityUtil.getByJsonStr(currentArea, "userDefined4", "0"));
        obj.put("instorageStrategy", ActivityUtil.getByJsonStr(currentArea, "instorageStrategy", "0"));
        // The staff lists start as empty JSON arrays for the receiving screen to fill.
        obj.put("shelveStaffCode", JSONObject.parse("[]"));
        obj.put("loadStaffCode", JSONObject.parse("[]"));
        obj.put("industryType", ActivityUtil.getByJsonStr(currentArea, "industryType", "0"));
        obj.put("dockCode", mCurrentDockCode);
        obj.put("areaCode", ActivityUtil.getByJsonStr(currentArea, "areaCode", null));
        return obj.toJSONString();
    }

    /**
     * 出库默认参数
     */
    private String getDefaultCKData() {
        // Builds the outbound defaults from the stored area JSON. userDefined6 falls back to "-1",
        // and the selected work area and handover group are turned into codes or left as empty
        // strings.
        String currentArea = getString("currentArea", "");
        JSONObject obj = new JSONObject();
        obj.put("userDefined6", ActivityUtil.getByJsonStr(currentArea, "userDefined6", "-1"));
        obj.put("pickStaffCode", JSONObject.parse("[]"));
        obj.put("industryType", ActivityUtil.getByJsonStr(currentArea, "industryType", "0"));
        obj.put("areaCode", ActivityUtil.getByJsonStr(currentArea, "areaCode", null));
        obj.put("workarea", !TextUtils.isEmpty(mCurrentWorkAreaName) ? OrderTypeUtil.getWorkAreaCode(ActivityUtil.getWorkareaAuth(mSP), mCurrentWorkAreaName) : "");
        obj.put("handover", !TextUtils.isEmpty(mCurrentHandoverName) ? OrderTypeUtil.getHandoverCode(ActivityUtil.getHandoverAuth(mSP), mCurrentHandoverName) : "");
        return obj.toJSONString();
    }

    /**
     * 查询码头列表
     * 入库时校验
     */
    private void queryDockList() {
        // The dock is cleared first so a dock from a previous area is never sent. Docks are
        // fetched only for inbound work in type "10" warehouses; in every other case the spinner
        // is hidden.
        mCurrentDockCode = "";
        // Changing the operate spinner does not call this method, so the dock spinner updates only
        // on an area change or in initData.
        if (mCurrentOperate.equals("入库") && mCurrentWarehouseType.equals("10")) { // 入库
            QueryDockListData task = new QueryDockListData();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            binding.spinnerDock.setVisibility(View.GONE);
        }
    }

    /**
     * 首页查询
     */
    private void queryUnfinishedWorkList() {
        // The request sends only the base parameters and no filters, so the server scopes the
        // tasks.
        JSONObject jsonParam = ActivityUtil.putBaseParam(null, mSP);

        makeRequest(jsonParam, AsyncTaskEnums.HOME_UNFINISHED_WORK, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResult, String resultMsg) {
                // A missing or empty result shows the no-data view. A non-empty array is reduced
                // to tasks whose order type this app supports before it reaches the adapter.
                JSONArray jsonArray = jsonResult.getJSONArray("result");
                if (jsonArray != null && jsonArray.size() > 0) {
                    String jsonStr = jsonArray.toJSONString();
                    List<TaskModel> list = new Gson().fromJson(jsonStr, new TypeToken<List<TaskModel>>() {
                    }.getType());
                    // An empty parse returns early, so the visible views are left as they were.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    List<TaskModel> newList = new ArrayList<>();
                    final List<String> supportedOrderTypeCode = OrderTypeUtil.getSupportedOrderTypeCode();
                    for (TaskModel model : list) {
                        if (supportedOrderTypeCode.contains(model.getOrderType())) {
                            newList.add(model);
                        }
                    }
                    mTaskAdapter.refreshUi(newList);
                    binding.noData.setVisibility(View.GONE);
                    binding.rvTask.setVisibility(View.VISIBLE);
                } else {
                    binding.noData.setVisibility(View.VISIBLE);
                    binding.rvTask.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer code) {
                binding.noData.setVisibility(View.VISIBLE);
                binding.rvTask.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 首页查询数据
     */
    private void queryHomeData() {
        // The request carries only the warehouse code, not the base parameters.
        JSONObject obj = new JSONObject();
        obj.put("whCode", mCurrentWarehouseCode);

        makeRequest(obj, AsyncTaskEnums.HOME_DATA, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResult, String resultMsg) {
                JSONObject json = jsonResult.getJSONObject("result");
                if (json != null) {
                    updateGirdData(json);
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer code) {
                // On failure, an empty object is passed so every tile shows "--" instead of stale
                // numbers.
                updateGirdData(new JSONObject());
            }
        });
    }

    private void queryHomeMoreData() {
        // Extended counters for center warehouses. Failure also passes an empty object so those
        // tiles show "--".
        JSONObject jsonParam = ActivityUtil.putBaseParam(null, mSP);

        makeRequest(jsonParam, AsyncTaskEnums.QUERY_DATA_DISPLAY, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResult, String resultMsg) {
                JSONObject json = jsonResult.getJSONObject("result");
                if (json != null) {
                    updateGirdData1(json);
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer code) {
                updateGirdData1(new JSONObject());
            }
        });
    }

    /**
     * 首页查询预警提醒
     */
    private void queryToDoReminderData() {
        // Loads warning reminders. Each non-empty message becomes a one-entry map from its type to
        // its text, and the tip view shows those in order. The tips bar is only made visible here
        // and only for non-XD, non-network-point warehouses; it is never hidden by this method.
        JSONObject jsonParam = ActivityUtil.putBaseParam(null, mSP);

        makeRequest(jsonParam, AsyncTaskEnums.QUERY_TODO_REMINDER, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResult, String resultMsg) {
                JSONObject result = jsonResult.getJSONObject("result");
                if (result != null && result.containsKey("list")) {
                    JSONArray jsonArray = result.getJSONArray("list");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        List<TodoReminderModel> list = new Gson().fromJson(jsonArray.toJSONString(), new TypeToken<List<TodoReminderModel>>() {
                        }.getType());

                        List<HashMap<String, String>> list2 = new ArrayList<>();
                        for (TodoReminderModel model : list) {
                            if (!TextUtils.isEmpty(model.getMessage())) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(model.getType(), model.getMessage());
                                list2.add(map);
                            }
                        }
                        if (list2.size() > 0 && !isXD() && !isNetPoint()) {
                            binding.rlTips.setVisibility(View.VISIBLE);
                            binding.tipView.setTipList(list2);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer code) {
                // do nothing
            }
        });
    }

    /**
     * 按手机号尾号查询司机信息
     */
    private void queryDriversByNum(String phone) {
        // Looks up the drivers matching a phone tail. branchCode comes from the "user" preference,
        // and the XD flag is added for XD warehouses. Only a non-empty result opens the picker,
        // and a failure does nothing.
        JSONObject obj = new JSONObject();
        obj.put("branchCode", getString("user", ""));
        obj.put("phone", phone);
        if (isXD()) {
            obj.put("xdFlag", "1");
        }
        JSONObject param = ActivityUtil.putBaseParam(obj.toJSONString(), mSP);

        makeRequest(param, AsyncTaskEnums.XD_QUERY_DRIVERS_BY_PHONE, new IHttpResultCallBack() {
            @Override
            public void onSuccess(JSONObject jsonResult, String resultMsg) {
                JSONArray jsonArray = jsonResult.getJSONArray("result");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<DriverModel> models = new Gson().fromJson(jsonArray.toJSONString(), new TypeToken<List<DriverModel>>() {
                    }.getType());
                    if (models != null && models.size() > 0) {
                        showSelectDriverPop(models);
                    }
                }
            }

            @Override
            public void onFailed(String msg, String status, Integer code) {

            }
        });
    }

    /**
     * Fetches docks with a direct POST to rf/queryDock on the thread pool, showing a loading
     * dialog until the result arrives. The request uses the current warehouse, region and area
     * codes plus the stored sign and user.
     */
    class QueryDockListData extends AsyncTask<String, Integer, JSONObject> {
        private ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = showLoading("月台获取中，请稍等");
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject result = new JSONObject();
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("whCode", mCurrentWarehouseCode);
                jsonParam.put("regionCode", mCurrentRegionCode);
                jsonParam.put("userDefined3", mCurrentAreaCode);
                jsonParam.put("userDefined7", "1");
                jsonParam.put("sign", mSP.getString("sign", ""));
                jsonParam.put("user", mSP.getString("user", ""));

                String response = URLConnectionUtil.doPost(getServiceUrl("rf/queryDock"), jsonParam);
                // Any exception, including a response that is not a JSON array, leaves dockList_
                // absent, and onPostExecute then leaves the spinner as it was.
                result.put("dockList_", JSON.parseArray(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // The loading dialog is cancelled whether or not the fetch worked.
            pd.cancel();

            if (json.containsKey("dockList_")) {
                JSONArray array = json.getJSONArray("dockList_");
                initDockSpinner(array);
            }
        }
    }

    /**
     * 检查Beta版本更新
     */
    private void checkBetaUpdate() {
        // Sends the Beta enum name as the version type. CheckVersionTask1 turns that name into the
        // model value with valueOf before posting.
        JSONObject obj = new JSONObject();
        obj.put("currentVersion", VersionUtil.getVersionName(this));
        obj.put("versionType", CommonEnums.VersionType.Beta.name());
        CheckVersionTask1 task = new CheckVersionTask1();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, obj);
    }
    /**
     * 检查正式版本更新
     */
    private void checkMandatoryUpdate() {
        // Sends the Stable model value directly, and CheckVersionTask posts it as it is.
        JSONObject obj = new JSONObject();
        obj.put("currentVersion", VersionUtil.getVersionName(this));
        obj.put("versionType", CommonEnums.VersionType.Stable.getModel());
        CheckVersionTask task = new CheckVersionTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, obj);
    }

    /**
     * Used for optional updates found by the version tasks. It cannot be dismissed with back or an
     * outside touch and has an empty cancel label. update_Flag is the final asConfirm argument.
     * The type is an enum constant name, Stable or Beta, that is mapped to the download model.
     * From API 23, storage permission is requested before downloading.
     */
    private void showNormalDialog(String msg, final String type) {
        new XPopup.Builder(HomeActivity.this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asConfirm("更新提示",
                msg,
                "", "立即更新",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (Build.VERSION.SDK_INT >= 23) {
                            new PermissionUtil(HomeActivity.this).setCallBack(new PermissionUtil.CallBack() {
                                @Override
                                public void onGranted() {
                                    new DownloadAndroidTask().execute(CommonEnums.VersionType.valueOf(type).getModel());
                                }
                            }).showPermission(Permission.Group.STORAGE);
                        } else {
                            new DownloadAndroidTask().execute(CommonEnums.VersionType.valueOf(type).getModel());
                        }
                    }
                }, null, update_Flag).show();
    }

    /**
     * Used for remark 2 results. It has a "取消" button and default dismissal behaviour. Otherwise
     * it downloads the same way as showNormalDialog.
     */
    private void showUpdateDialog(String msg, final String type) {
        new XPopup.Builder(HomeActivity.this).asConfirm("更新提示", msg, "取消", "立即更新",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (Build.VERSION.SDK_INT >= 23) {
                            new PermissionUtil(HomeActivity.this).setCallBack(new PermissionUtil.CallBack() {
                                @Override
                                public void onGranted() {
                                    new DownloadAndroidTask().execute(CommonEnums.VersionType.valueOf(type).getModel());
                                }
                            }).showPermission(Permission.Group.STORAGE);
                        } else {
                            new DownloadAndroidTask().execute(CommonEnums.VersionType.valueOf(type).getModel());
                        }
                    }
                }, null, update_Flag).show();
    }

    /**
     * Downloads the APK for the given model into IWMSScan.apk at the root of external storage,
     * overwriting any earlier file. It then installs the APK, or shows the error message if the
     * download failed.
     */
    class DownloadAndroidTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress = new ProgressDialog(HomeActivity.this);
            mProgress.setIcon(R.drawable.ic_launcher);
            mProgress.setTitle("IWMSScan Downloading");
            mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgress.setCanceledOnTouchOutside(false);
            // The maximum starts at 0 and is replaced on each progress update with the reported
            // content length.
            mProgress.setMax(0);
            mProgress.setProgress(0);
            mProgress.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject result = new JSONObject();
            FileOutputStream fos = null;
            try {
                URL url = new URL(getServiceUrl("rf/downloadAndroid?model=" + params[0]));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The content length is read before streaming so every progress update can report
                // the bytes so far against the total.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                String sdPath = Environment.getExternalStorageDirectory().getPath() + "/IWMSScan.apk";
                File file = new File(sdPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                int count = 0;
                byte buf[] = new byte[4 * 1024];
                int numread = 0;
                // Copies the stream in 4 KB chunks and reports progress after each one. For a
                // 1,048,576-byte APK, the first full chunk shows 4096 of 1048576.
                while ((numread = is.read(buf)) != -1) {
                    fos.write(buf, 0, numread);
                    count += numread;
                    publishProgress(count, length);
                }
                fos.flush();
                result.put("status", "S");
                result.put("filePath", sdPath);
            } catch (Exception e) {
                result.put("status", "F");
                result.put("msg", e.getLocalizedMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // 关闭失败时忽略
                    }
                }
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mProgress.setMax(values[1]);
            mProgress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            mProgress.cancel();
            if ("S".equals(json.getString("status"))) {
                File file = new File(json.getString("filePath"));
                Log.d("APK FILE:", file.getName());
                install(file);
            } else {
                showAlertDialog(json.getString("msg"));
            }
        }
    }

    /**
     * Opens the downloaded APK with the system package installer. From Android N, a FileProvider
     * content URI with the authority package name plus ".fileProvider" and the read-grant flag is
     * used; older versions use a plain file URI.
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW); // android.intent.action.VIEW
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(HomeActivity.this, getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Posts the version type to the LOGIN_VERSION service and compares the response with the
     * installed version through ActivityUtil.vetifyVersion. The raw response is kept as the
     * version text for the dialog, and errors end silently with status "F".
     */
    class CheckVersionTask extends AsyncTask<JSONObject, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result = new JSONObject();
            try {
                String currentVersion = params[0].getString("currentVersion");
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("model", params[0].getString("versionType"));

                String response = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.LOGIN_VERSION.getServiceUrl()), jsonParam);
                int remark = ActivityUtil.vetifyVersion(currentVersion, response);
                result.put("status", "S");
                result.put("remark", remark);
                result.put("updateVersion", response);
            } catch (Exception e) {
                result.put("status", "F");
                result.put("msg", "检测版本异常：" + e.getLocalizedMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            if ("S".equals(json.getString("status"))) {
                int remark = json.getIntValue("remark");
                String updateVersion = json.getString("updateVersion");
                // Remark 2 opens the cancellable showUpdateDialog with a forced-update message.
                // Remark 1 marks the settings icon red and opens the non-dismissable
                // showNormalDialog. Any other remark does nothing.
                if (remark == 2) {
                    String msg = "有新版本" + updateVersion + "需要更新（强制），请更新后使用。";
                    showUpdateDialog(msg, "Stable");
                }
                if (remark == 1) {
                    imgSettingsToggle(false);
                    String msg = "发现正式版新版本" + updateVersion + "，是否现在更新?";
                    showNormalDialog(msg, "Stable");
                }
            }
        }
    }

    /**
     * Same flow as CheckVersionTask for the Beta channel, except that the versionType it receives
     * is an enum name and is mapped to its model value before posting.
     */
    class CheckVersionTask1 extends AsyncTask<JSONObject, Integer, JSONObject> {
        @Override
        protected JSONObject doInBackground(JSONObject... params) {
            JSONObject result = new JSONObject();
            try {
                String currentVersion = params[0].getString("currentVersion");
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("model", CommonEnums.VersionType.valueOf(params[0].getString("versionType")).getModel());

                String response = URLConnectionUtil.doPost(getServiceUrl(AsyncTaskEnums.LOGIN_VERSION.getServiceUrl()), jsonParam);
                int remark = ActivityUtil.vetifyVersion(currentVersion, response);
                result.put("status", "S");
                result.put("remark", remark);
                result.put("updateVersion", response);
            } catch (Exception e) {
                result.put("status", "F");
                result.put("msg", "检测版本异常：" + e.getLocalizedMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            if ("S".equals(json.getString("status"))) {
                int remark = json.getIntValue("remark");
                String updateVersion = json.getString("updateVersion");
                if (remark == 2) {
                    String msg = "有新Beta版本" + updateVersion + "需要更新（强制），请更新后使用。";
                    showUpdateDialog(msg, "Beta");
                }
                if (remark == 1) {
                    imgSettingsToggle(false);
                    String msg = "发现Beta版新版本" + updateVersion + "，是否现在更新?";
                    showNormalDialog(msg, "Beta");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms ends the process. For example, a first press at 0
            // ms shows the toast and a second at 1500 ms exits, while a second at 2500 ms shows
            // the toast again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A single-button notice used for a failed sign-in; confirming only closes it.
     */
    private void showErrorDialog(String msg) {
        new XPopup.Builder(this).asConfirm("提示", msg, "", "确认",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, null, true)
                .show();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long mExitTime = 0;

    /**
     * The chosen driver's full phone number becomes the order number, sent as a TEL order to
     * OutStorageActivity.
     */
    private void showSelectDriverPop(List<DriverModel> list) {
        new XPopup.Builder(HomeActivity.this)
                .asCustom(new SelectDriverPopup(this, list, new SelectDriverPopup.OnItemCheckedListener() {
                    @Override
                    public void onItemChecked(DriverModel model) {
                        Intent intent = new Intent(mContext, OutStorageActivity.class);
                        intent.putExtra("orderNo", model.getDriverPhone());
                        intent.putExtra("orderType", OrderTypeUtil.OutOrderTypeEnums.TEL.getCode());
                        startActivity(intent);
                    }
                }))
                .show();
    }

    /**
     * Writes home statistics into matching tiles by title, showing "--" for a missing or empty
     * value. For example, {"wrkQty":"5"} shows 5 on "未入库" and "--" on the other four tiles.
     */
    private void updateGirdData(JSONObject json) {
        String wrkQty = json.getString("wrkQty");
        String wckQty = json.getString("wckQty");
        String wpdQty = json.getString("wpdQty");
        String volume = json.getString("volume");
        String wlQty = json.getString("wlQty");
        // The catalogue is updated as well as the visible list. This way the values survive
        // initGridData, and the manager screen shows current numbers, since custom-layout entries
        // are separate objects.
        for (MenuModel model : mGridDataAllList) {
            if (model.getTitle().equals("未入库")) model.setValue(TextUtils.isEmpty(wrkQty) ? "--" : wrkQty);
            if (model.getTitle().equals("未出库")) model.setValue(TextUtils.isEmpty(wckQty) ? "--" : wckQty);
            if (model.getTitle().equals("未盘点")) model.setValue(TextUtils.isEmpty(wpdQty) ? "--" : wpdQty);
            if (model.getTitle().equals("物料总数")) model.setValue(TextUtils.isEmpty(wlQty) ? "--" : wlQty);
            if (model.getTitle().equals("方量")) model.setValue(TextUtils.isEmpty(volume) ? "--" : volume);
        }
        for (MenuModel model : mGridDataList) {
            if (model.getTitle().equals("未入库")) model.setValue(TextUtils.isEmpty(wrkQty) ? "--" : wrkQty);
            if (model.getTitle().equals("未出库")) model.setValue(TextUtils.isEmpty(wckQty) ? "--" : wckQty);
            if (model.getTitle().equals("未盘点")) model.setValue(TextUtils.isEmpty(wpdQty) ? "--" : wpdQty);
            if (model.getTitle().equals("物料总数")) model.setValue(TextUtils.isEmpty(wlQty) ? "--" : wlQty);
            if (model.getTitle().equals("方量")) model.setValue(TextUtils.isEmpty(volume) ? "--" : volume);
        }
        // The visible list is passed to the adapter again so the grid redraws with the new values.
        mGridDataAdapter.set(mGridDataList);
    }

    /**
     * Writes the extended center counters into tiles by title, using the same "--" fallback and
     * the same update of both the catalogue and the visible list. Each server key feeds exactly
     * one tile title, for example wsmOut to "出库未扫".
     */
    private void updateGirdData1(JSONObject json) {
        //应到车
        String ydcIn = json.getString("ydcIn");
        //未到车
        String wdcIn = json.getString("wdcIn");
        //入库应扫描
        String ysmIn = json.getString("ysmIn");
        String ismIn = json.getString("ismIn");

        String yfpOut = json.getString("yfpOut");
        String ifpOut = json.getString("ifpOut");
        String yjzOut = json.getString("yjzOut");
        //出库应扫描
        String ysmOut = json.getString("ysmOut");
        String ismOut = json.getString("ismOut");

        String yjjOut = json.getString("yjjOut");
        String ijjOut = json.getString("ijjOut");
        String wjjOut = json.getString("wjjOut");

        String ypdOut = json.getString("ypdOut");
        String ipdOut = json.getString("ipdOut");

        String ypcOut = json.getString("ypcOut");
        String ipcOut = json.getString("ipcOut");

        //入库已记
        String ijzIn = json.getString("ijzIn");
        String wpcOut = json.getString("wpcOut");
        String wfpOut = json.getString("wfpOut");
        //入库未扫描
        String wsmIn = json.getString("wsmIn");
        //出库未扫描
        String wsmOut = json.getString("wsmOut");

        for (MenuModel model : mGridDataAllList) {
            if (model.getTitle().equals("应交接")) model.setValue(TextUtils.isEmpty(yjjOut) ? "--" : yjjOut);
            if (model.getTitle().equals("已交接")) model.setValue(TextUtils.isEmpty(ijjOut) ? "--" : ijjOut);
            if (model.getTitle().equals("未交接")) model.setValue(TextUtils.isEmpty(wjjOut) ? "--" : wjjOut);
            if (model.getTitle().equals("应盘点")) model.setValue(TextUtils.isEmpty(ypdOut) ? "--" : ypdOut);
            if (model.getTitle().equals("已盘点")) model.setValue(TextUtils.isEmpty(ipdOut) ? "--" : ipdOut);
            if (model.getTitle().equals("应配车")) model.setValue(TextUtils.isEmpty(ypcOut) ? "--" : ypcOut);
            if (model.getTitle().equals("已配车")) model.setValue(TextUtils.isEmpty(ipcOut) ? "--" : ipcOut);
            if (model.getTitle().equals("应到车")) model.setValue(TextUtils.isEmpty(ydcIn) ? "--" : ydcIn);
            if (model.getTitle().equals("未到车")) model.setValue(TextUtils.isEmpty(wdcIn) ? "--" : wdcIn);
            if (model.getTitle().equals("应分配")) model.setValue(TextUtils.isEmpty(yfpOut) ? "--" : yfpOut);
            if (model.getTitle().equals("已分配")) model.setValue(TextUtils.isEmpty(ifpOut) ? "--" : ifpOut);
            if (model.getTitle().equals("入库应扫")) model.setValue(TextUtils.isEmpty(ysmIn) ? "--" : ysmIn);
            if (model.getTitle().equals("入库已扫")) model.setValue(TextUtils.isEmpty(ismIn) ? "--" : ismIn);
            if (model.getTitle().equals("出库应扫")) model.setValue(TextUtils.isEmpty(ysmOut) ? "--" : ysmOut);
            if (model.getTitle().equals("出库已扫")) model.setValue(TextUtils.isEmpty(ismOut) ? "--" : ismOut);
            if (model.getTitle().equals("入库已记")) model.setValue(TextUtils.isEmpty(ijzIn) ? "--" : ijzIn);
            if (model.getTitle().equals("出库应记")) model.setValue(TextUtils.isEmpty(yjzOut) ? "--" : yjzOut);
            if (model.getTitle().equals("未配车")) model.setValue(TextUtils.isEmpty(wpcOut) ? "--" : wpcOut);
            if (model.getTitle().equals("未分配")) model.setValue(TextUtils.isEmpty(wfpOut) ? "--" : wfpOut);
            if (model.getTitle().equals("入库未扫")) model.setValue(TextUtils.isEmpty(wsmIn) ? "--" : wsmIn);
            if (model.getTitle().equals("出库未扫")) model.setValue(TextUtils.isEmpty(wsmOut) ? "--" : wsmOut);
        }
        for (MenuModel model : mGridDataList) {
            if (model.getTitle().equals("应交接")) model.setValue(TextUtils.isEmpty(yjjOut) ? "--" : yjjOut);
            if (model.getTitle().equals("已交接")) model.setValue(TextUtils.isEmpty(ijjOut) ? "--" : ijjOut);
            if (model.getTitle().equals("未交接")) model.setValue(TextUtils.isEmpty(wjjOut) ? "--" : wjjOut);
            if (model.getTitle().equals("应盘点")) model.setValue(TextUtils.isEmpty(ypdOut) ? "--" : ypdOut);
            if (model.getTitle().equals("已盘点")) model.setValue(TextUtils.isEmpty(ipdOut) ? "--" : ipdOut);
            if (model.getTitle().equals("应配车")) model.setValue(TextUtils.isEmpty(ypcOut) ? "--" : ypcOut);
            if (model.getTitle().equals("已配车")) model.setValue(TextUtils.isEmpty(ipcOut) ? "--" : ipcOut);
            if (model.getTitle().equals("应到车")) model.setValue(TextUtils.isEmpty(ydcIn) ? "--" : ydcIn);
            if (model.getTitle().equals("未到车")) model.setValue(TextUtils.isEmpty(wdcIn) ? "--" : wdcIn);
            if (model.getTitle().equals("应分配")) model.setValue(TextUtils.isEmpty(yfpOut) ? "--" : yfpOut);
            if (model.getTitle().equals("已分配")) model.setValue(TextUtils.isEmpty(ifpOut) ? "--" : ifpOut);
            if (model.getTitle().equals("入库应扫")) model.setValue(TextUtils.isEmpty(ysmIn) ? "--" : ysmIn);
            if (model.getTitle().equals("入库已扫")) model.setValue(TextUtils.isEmpty(ismIn) ? "--" : ismIn);
            if (model.getTitle().equals("出库应扫")) model.setValue(TextUtils.isEmpty(ysmOut) ? "--" : ysmOut);
            if (model.getTitle().equals("出库已扫")) model.setValue(TextUtils.isEmpty(ismOut) ? "--" : ismOut);
            //入库已记
            if (model.getTitle().equals("入库已记")) model.setValue(TextUtils.isEmpty(ijzIn) ? "--" : ijzIn);
            //出库应记
            if (model.getTitle().equals("出库应记")) model.setValue(TextUtils.isEmpty(yjzOut) ? "--" : yjzOut);
            if (model.getTitle().equals("未配车")) model.setValue(TextUtils.isEmpty(wpcOut) ? "--" : wpcOut);
            if (model.getTitle().equals("未分配")) model.setValue(TextUtils.isEmpty(wfpOut) ? "--" : wfpOut);
            if (model.getTitle().equals("入库未扫")) model.setValue(TextUtils.isEmpty(wsmIn) ? "--" : wsmIn);
            if (model.getTitle().equals("出库未扫")) model.setValue(TextUtils.isEmpty(wsmOut) ? "--" : wsmOut);
        }
        // The visible list is passed to the adapter again so the new counters appear on the grid.
        mGridDataAdapter.set(mGridDataList);
    }
}
