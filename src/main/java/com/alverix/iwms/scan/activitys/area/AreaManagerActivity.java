/*
 * Lets the user choose a warehouse, then a region, then an area from permission lists read through
 * ActivityUtil and mSP, using three linked lists under tabs and a text search. initData loads the
 * user's saved selection from the LitePal UserModel, fills the lists and builds a flat search
 * index. List clicks and search results update the shared mCurrent* fields, and the
 * handle*ItemSelected methods then refill the lower levels. Picking an area calls goBack, as do
 * re-picking the current area and choosing a three-part search result. goBack saves the selection,
 * writes the legacy keys through compatOld, and finishes with the codes as the activity result.
 * For warehouse types where isCurrentNetType is true, the region tab and list are hidden and the
 * area list merges the areas of all regions.
 */
package com.alverix.iwms.scan.activitys.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.activitys.common.CommonViewBindingActivity;
import com.alverix.iwms.scan.databinding.ActivityAreaManagerBinding;
import com.alverix.iwms.scan.db.UserModel;
import com.alverix.iwms.scan.utils.ActivityUtil;
import com.alverix.iwms.scan.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * initData calls into the adapters that initView creates, so initView must run before initData.
 */
public class AreaManagerActivity extends CommonViewBindingActivity {


    private static final String TAG = "AreaManagerActivity";

    ActivityAreaManagerBinding binding;


    /**
     * Holds the selection being edited on this screen; goBack writes these six values back to the
     * UserModel and into the result intent.
     */
    private String mCurrentWarehouseCode;
    private String mCurrentWarehouseName;
    private String mCurrentRegionCode;
    private String mCurrentRegionName;
    private String mCurrentAreaCode;
    private String mCurrentAreaName;

    /**
     * Warehouse type of the current selection; it drives isCurrentNetType, which decides between
     * the two-tab and three-tab layouts and how area lists are built.
     */
    private String mCurrentWhType;

    /**
     * Snapshot of the area selected when the screen opened; goBack may store it as the "recent"
     * area.
     */
    private String mOriginAreaCode;
    private String mOriginAreaName;

    private UserModel mUserModel;

    private AreaListAdapter mFirstAdapter;
    private AreaListAdapter mSecondAdapter;
    private AreaListAdapter mThirdAdapter;

    private AreaSearchListAdapter mSearchAdapter;

    /**
     * Tracks whether the region tab is present (3) or removed (2), so tabs are only added or
     * removed on a real change; removing index 1 twice would drop the area tab.
     */
    private int mTabSize = 3;

    /**
     * Flat index of every permitted warehouse, region and area, grouped in that order; built once
     * by generateSearchList.
     */
    private List<AreaSearchModel> mSearchList = new ArrayList<>();

    /**
     * The recent area saved by a previous visit; goBack compares it with mOriginAreaName.
     */
    private String mLastAreaName;

    /**
     * Reused result buffer; it is cleared on each text change and handed to the search adapter.
     */
    private List<AreaSearchModel> mMatchedList = new ArrayList<>();

    @Override
    public View getBindingView() {
        // The binding must exist before initView, which wires listeners onto its views.
        binding = ActivityAreaManagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {

        // Setting empty text fires afterTextChanged, so handleTextChanged("") also hides the clear
        // icon.
        binding.imgClear.setOnClickListener(v -> {
            binding.cardSearch.setVisibility(View.GONE);
            binding.edtSearch.setText("");
        });

        // Tapping the background dismisses search entirely: empties the text, hides the result
        // card and keyboard, and drops focus.
        binding.root.setOnClickListener(v -> {
            binding.edtSearch.setText("");
            binding.cardSearch.setVisibility(View.GONE);
            hideKeyboard(this);
            binding.edtSearch.clearFocus();
        });
        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown on any change; afterTextChanged runs after this and hides the icon again
                // when the text has become empty.
                binding.imgClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the full match over mSearchList.
                handleTextChanged(s.toString());
            }
        });
        // Creates the four adapters that initData and the click handlers rely on.
        initFirstRecyclerView();
        initSecondRecyclerView();
        initThirdRecyclerView();
        initSearchRecyclerView();
    }


    private void initFirstRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvFirst.setLayoutManager(layoutManager);

        mFirstAdapter = new AreaListAdapter(this, new AreaListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AreaModel model) {
                // Re-clicking the current warehouse is ignored, so its region and area choices are
                // not wiped.
                if (model.getCode().equals(mCurrentWarehouseCode)) {
                    return;
                }
                // The type is updated and tabs adjusted before the reload, because
                // handleWarehouseItemSelected branches on isCurrentNetType.
                mCurrentWhType = model.getWhType();
                showTabsOfWhType();
                mCurrentWarehouseCode = model.getCode();
                mCurrentWarehouseName = model.getName();
                handleWarehouseItemSelected(false);
            }
        });
        binding.rvFirst.setAdapter(mFirstAdapter);
    }

    private void initSecondRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvSecond.setLayoutManager(layoutManager);

        mSecondAdapter = new AreaListAdapter(this, new AreaListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AreaModel model) {
                if (model.getCode().equals(mCurrentRegionCode)) {
                    return;
                }
                // Region clicks are refused with a toast until a warehouse code is set.
                if (TextUtils.isEmpty(mCurrentWarehouseCode)) {
                    Toast.makeText(AreaManagerActivity.this, "先选择仓库", Toast.LENGTH_SHORT).show();
                    return;
                }
                mCurrentRegionCode = model.getCode();
                mCurrentRegionName = model.getName();
                handleRegionItemSelected(false);
            }
        });
        binding.rvSecond.setAdapter(mSecondAdapter);
    }

    private void initThirdRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvThird.setLayoutManager(layoutManager);

        mThirdAdapter = new AreaListAdapter(this, new AreaListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AreaModel model) {
                if (model.getCode().equals(mCurrentAreaCode)) {
                    /**
                     * 点击之前选择过的区域，直接返回
                     */
                    goBack();
                    return;
                }
                // Three-level types need a region before an area; two-level types skip this,
                // because their area items carry their own warehouse and region codes.
                if (!isCurrentNetType() && TextUtils.isEmpty(mCurrentRegionCode)) {
                    Toast.makeText(AreaManagerActivity.this, "先选择库", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For two-level types the area list merges all regions (generateNetAreaList), so
                // the warehouse and region are taken from the clicked item, and their names are
                // looked up in the permission data.
                if (isCurrentNetType()) {
                    mCurrentWarehouseCode = model.getWarehouseCode();
                    mCurrentWarehouseName = getWarehouseNameByCode(mCurrentWarehouseCode);
                    mCurrentRegionCode = model.getRegionCode();
                    mCurrentRegionName = getRegionNameByCode(mCurrentWarehouseCode, mCurrentRegionCode);
                }
                // handleAreaItemSelected ends the screen through goBack.
                mCurrentAreaCode = model.getCode();
                mCurrentAreaName = model.getName();
                handleAreaItemSelected();
            }
        });
        binding.rvThird.setAdapter(mThirdAdapter);
    }


    /**
     * 网点仓不分库：只显示仓库、库区两个页签
     */
    private void showTabsOfWhType() {
        if (isCurrentNetType()) {
            // The region tab sits at index 1. For example, switching from a three-level warehouse
            // to a two-level one turns [warehouse, region, area] into [warehouse, area] and sets
            // mTabSize to 2; a second two-level warehouse then changes nothing.
            if (mTabSize == 3) {
                binding.rvSecond.setVisibility(View.GONE);
                binding.tab.removeTabAt(1);
                mTabSize = 2;
            }
        } else {
            if (mTabSize == 2) {
                binding.rvSecond.setVisibility(View.VISIBLE);
                // Re-inserts the region tab at index 1 so the order is warehouse, region, area
                // again.
                binding.tab.addTab(binding.tab.newTab().setText("库"), 1);
                mTabSize = 3;
            }
        }
    }

    private void initSearchRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvSearch.setLayoutManager(layoutManager);

        mSearchAdapter = new AreaSearchListAdapter(this, new AreaSearchListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AreaSearchModel model) {
                // Codes and names are '$'-joined paths built by generateSearchList: one part is a
                // warehouse, two parts a warehouse and region, three parts a full path to an area.
                String code = model.getCode();
                String name = model.getName();
                mCurrentWhType = model.getWhType();
                showTabsOfWhType();
                // The name is split apart from the code. For example, the name "Main$R1North" sets
                // warehouse "Main" and region "R1North", and clears the area name.
                if (name.contains("$")) {
                    String[] names = name.split("\\$");
                    if (names.length == 2) {
                        mCurrentWarehouseName = names[0];
                        mCurrentRegionName = names[1];
                        mCurrentAreaName = "";
                    } else if (names.length == 3) {
                        mCurrentWarehouseName = names[0];
                        mCurrentRegionName = names[1];
                        mCurrentAreaName = names[2];
                    } else {
                        Log.w(TAG, "search item click warning");
                    }
                } else {
                    mCurrentWarehouseName = name;
                    mCurrentRegionName = "";
                    mCurrentAreaName = "";
                }

                // For example, code "W1$R1" sets the warehouse and region and clears the area. The
                // handlers get isSearch=true so they keep the values just set, and the screen
                // stays open for an area pick. A three-part code returns at once through goBack.
                if (code.contains("$")) {
                    String[] codes = code.split("\\$");
                    if (codes.length == 2) {
                        mCurrentWarehouseCode = codes[0];
                        mCurrentRegionCode = codes[1];
                        mCurrentAreaCode = "";
                        handleWarehouseItemSelected(true);
                        handleRegionItemSelected(true);
                    } else if (codes.length == 3) {
                        mCurrentWarehouseCode = codes[0];
                        mCurrentRegionCode = codes[1];
                        mCurrentAreaCode = codes[2];
                        handleWarehouseItemSelected(true);
                        handleRegionItemSelected(true);
                        goBack();
                    } else {
                        Log.w(TAG, "search item click warning");
                    }
                } else {
                    mCurrentWarehouseCode = code;
                    mCurrentRegionCode = "";
                    mCurrentAreaCode = "";
                    handleWarehouseItemSelected(true);
                }

                /**
                 * 清空
                 */
                binding.edtSearch.setText("");
                binding.cardSearch.setVisibility(View.GONE);
                // These resets still run after goBack in the three-part case, since finish() only
                // schedules the close.
                hideKeyboard(AreaManagerActivity.this);
                binding.edtSearch.clearFocus();


            }
        });
        binding.rvSearch.setAdapter(mSearchAdapter);
    }


    @Override
    public void initData() {
        // Requires a UserModel row for the stored user id, because the following lines use
        // mUserModel directly.
        mUserModel = LitePal.where("userId = ?", getString("userid", "")).findFirst(UserModel.class);
        mCurrentWarehouseCode = StringUtil.getStringNotNull(mUserModel.getCurrentWarehouseCode());
        mCurrentWarehouseName = StringUtil.getStringNotNull(mUserModel.getCurrentWarehouseName());
        StringUtil.getStringNotNull(mUserModel.getLastAreaCode());
        mLastAreaName = StringUtil.getStringNotNull(mUserModel.getLastAreaName());
        // Shows the recent area, or a placeholder when none is stored.
        binding.tvLastArea.setText("最近 ：" + (TextUtils.isEmpty(mLastAreaName) ? "无" : mLastAreaName));
        mCurrentRegionCode = StringUtil.getStringNotNull(mUserModel.getCurrentRegionCode());
        mCurrentRegionName = StringUtil.getStringNotNull(mUserModel.getCurrentRegionName());
        mCurrentAreaCode = StringUtil.getStringNotNull(mUserModel.getCurrentAreaCode());
        mCurrentAreaName = StringUtil.getStringNotNull(mUserModel.getCurrentAreaName());
        // Records the selection at open time; goBack may save it as the recent area.
        mOriginAreaCode = mCurrentAreaCode;
        mOriginAreaName = mCurrentAreaName;

        List<AreaModel> warehouseList = generateWarehouseList();
        // Without warehouse permissions nothing else is set up: no tab change, no header text and
        // no search index.
        if (warehouseList.size() == 0) {
            return;
        }

        // Hands the list and the saved warehouse code to the adapter.
        mFirstAdapter.setSelected(warehouseList, mCurrentWarehouseCode);
        /**
         * 取当前仓库的code，没有则默认取列表中第一个
         */
        String warehouseCode = TextUtils.isEmpty(mCurrentWarehouseCode) ? warehouseList.get(0).getCode() : mCurrentWarehouseCode;
        // Looks up the type of the chosen warehouse. If the saved code is not in the permission
        // list (for example "W9" against [W1, W2]), the type of the first entry (W1) is used.
        boolean exist = false;
        for (AreaModel areaModel : warehouseList) {
            if (areaModel.getCode().equals(warehouseCode)) {
                mCurrentWhType = areaModel.getWhType();
                exist = true;
                break;
            }
        }
        if (!exist) {
            mCurrentWhType = warehouseList.get(0).getWhType();
        }
        // The layout starts with three tabs, so two-level types drop the region tab here and
        // record mTabSize 2, which keeps showTabsOfWhType from removing it again.
        if (isCurrentNetType()) {
            binding.tab.removeTabAt(1);
            binding.rvSecond.setVisibility(View.GONE);
            mTabSize = 2;
        }
        // Runs before the region checks, so the header is filled even when a later early return
        // fires.
        refreshUi();
        // The search index is built only here, once, and only when at least one warehouse exists.
        generateSearchList();

        // An empty region list stops here, so even two-level types then show no areas.
        List<AreaModel> regionList = generateRegionList(warehouseCode);
        if (regionList.size() == 0) {
            return;
        }

        mSecondAdapter.setSelected(regionList, mCurrentRegionCode);

        List<AreaModel> areaList;

        // Two-level types list the areas of every region. Others use the saved region, or the
        // first region when none is saved.
        if (isCurrentNetType()) {
            areaList = generateNetAreaList(warehouseCode);
        } else {
            String regionCode = TextUtils.isEmpty(mCurrentRegionCode) ? regionList.get(0).getCode() : mCurrentRegionCode;
            areaList = generateAreaList(warehouseCode, regionCode);
        }

        if (areaList.size() == 0) {
            return;
        }

        mThirdAdapter.setSelected(areaList, mCurrentAreaCode);
    }


    /**
     * A list click (isSearch false) clears region and area so old lower-level choices do not carry
     * over to the new warehouse; the search path passes true because it has already set them.
     */
    private void handleWarehouseItemSelected(boolean isSearch) {
        if (!isSearch) {
            mCurrentRegionCode = "";
            mCurrentAreaCode = "";
            mCurrentRegionName = "";
            mCurrentAreaName = "";
        }
        // The single-argument form re-marks the item in the list the adapter already holds.
        mFirstAdapter.setSelected(mCurrentWarehouseCode);
        List<AreaModel> regionList = generateRegionList(mCurrentWarehouseCode);
        // On an empty region list this returns before refreshUi, so the header keeps its previous
        // text.
        if (regionList.size() == 0) {
            return;
        }

        mSecondAdapter.setSelected(regionList, mCurrentRegionCode);
        /**
         * 根据库code获取对应的库区
         */
        List<AreaModel> areaList;
        if (isCurrentNetType()) {
            areaList = generateNetAreaList(mCurrentWarehouseCode);
        } else {
            // Shows the first region's areas even when a search has set another region; in that
            // path handleRegionItemSelected runs next and replaces the list.
            String regionCode = regionList.get(0).getCode();
            areaList = generateAreaList(mCurrentWarehouseCode, regionCode);
        }

        if (areaList.size() == 0) {
            return;
        }
        mThirdAdapter.setSelected(areaList, mCurrentAreaCode);
        // Brings the user back to the warehouse tab.
        binding.tab.getTabAt(0).select();
        refreshUi();
    }

    /**
     * As with warehouses, isSearch=false clears the area choice, while a search keeps the area it
     * has already set.
     */
    private void handleRegionItemSelected(boolean isSearch) {
        if (!isSearch) {
            mCurrentAreaCode = "";
            mCurrentAreaName = "";
        }
        mSecondAdapter.setSelected(mCurrentRegionCode);
        List<AreaModel> areaList = generateAreaList(mCurrentWarehouseCode, mCurrentRegionCode);
        if (areaList.size() == 0) {
            return;
        }
        mThirdAdapter.setSelected(areaList, mCurrentAreaCode);
        // Index 1 is the region tab in the three-tab layout, and the area tab when the region tab
        // is removed.
        binding.tab.getTabAt(1).select();
        refreshUi();
    }

    private void handleAreaItemSelected() {
        mThirdAdapter.setSelected(mCurrentAreaCode);
        // Index 2 exists only in the three-tab layout.
        if (!isCurrentNetType()) {
            binding.tab.getTabAt(2).select();
        }
        refreshUi();
        goBack();
    }


    /**
     * Persists the selection, updates the recent entry, writes the legacy keys, then returns the
     * codes to the caller and finishes.
     */
    private void goBack() {
        mUserModel.setCurrentWarehouseName(mCurrentWarehouseName);
        mUserModel.setCurrentWarehouseCode(mCurrentWarehouseCode);

        mUserModel.setCurrentRegionName(mCurrentRegionName);
        mUserModel.setCurrentRegionCode(mCurrentRegionCode);

        mUserModel.setCurrentAreaName(mCurrentAreaName);
        mUserModel.setCurrentAreaCode(mCurrentAreaCode);

        mUserModel.setCurrentWhType(mCurrentWhType);

        /**
         * 这样做的目的是为了过滤连续相同的最近
         */
        if (!mLastAreaName.equals(mOriginAreaName)) {
            // For example, with recent "A1", opening at "A2" and picking "A3" stores "A2" as
            // recent; opening at "A2" when the recent is already "A2" writes nothing.
            mUserModel.setLastAreaName(mOriginAreaName);
            mUserModel.setLastAreaCode(mOriginAreaCode);
        }
        // compatOld saves the model again after adding the legacy JSON fields.
        mUserModel.save();
        /**
         * 兼容老版本
         */
        compatOld();
        // The caller receives the three codes plus the area name and warehouse type with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("warehouseCode", mCurrentWarehouseCode);
        intent.putExtra("regionCode", mCurrentRegionCode);
        intent.putExtra("areaCode", mCurrentAreaCode);
        intent.putExtra("areaName", mCurrentAreaName);
        intent.putExtra("warehouseType", mCurrentWhType);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Builds the header path joined by "_". For example, "Main", "R1North" and "A1Dock" give
     * "Main_R1North_A1Dock"; two-level types skip the region and give "Main_A1Dock". Empty parts
     * are left out.
     */
    private void refreshUi() {
        binding.tvCurrentWarehouse.setText(TextUtils.isEmpty(mCurrentWarehouseName) ? "请选择" : mCurrentWarehouseName);
        StringBuilder currentBuilder = new StringBuilder();
        currentBuilder.append(mCurrentWarehouseName);
        if (!isCurrentNetType() && !TextUtils.isEmpty(mCurrentRegionName)) {
            currentBuilder.append("_");
            currentBuilder.append(mCurrentRegionName);
        }
        if (!TextUtils.isEmpty(mCurrentAreaName)) {
            currentBuilder.append("_");
            currentBuilder.append(mCurrentAreaName);
        }

        String result = currentBuilder.toString();
        binding.tvCurrentAll.setText("当前仓库：" + (TextUtils.isEmpty(result) ? "请选择" : result));
    }

    /**
     * Matching runs both ways: an entry matches if its display name contains the query or the
     * query contains its display name, so "A1Dock-2" matches the entry "A1Dock".
     */
    private void handleTextChanged(String s) {
        if (TextUtils.isEmpty(s)) {
            binding.imgClear.setVisibility(View.GONE);
            binding.cardSearch.setVisibility(View.GONE);
            return;
        }
        mMatchedList.clear();
        for (AreaSearchModel searchModel : mSearchList) {
            if (searchModel.getDisplayName().contains(s) || s.contains(searchModel.getDisplayName())) {
                // Region entries of whType "40" warehouses are skipped, in line with the hidden
                // region tab for that type.
                if ("库".equals(searchModel.getType()) && "40".equals(searchModel.getWhType())) {
                    continue;
                }
                mMatchedList.add(searchModel);
            }
        }
        // For any non-empty query the card is shown, holding either the result list or the
        // no-match view.
        binding.cardSearch.setVisibility(View.VISIBLE);
        if (mMatchedList.size() == 0) {
            binding.rvSearch.setVisibility(View.GONE);
            binding.rlNotMatched.setVisibility(View.VISIBLE);
        } else {
            binding.rvSearch.setVisibility(View.VISIBLE);
            binding.rlNotMatched.setVisibility(View.GONE);
            mSearchAdapter.refreshUi(mMatchedList, s);
        }
    }

    /**
     * Concatenates the areas of each permitted region in permission order; each AreaModel keeps
     * its warehouse and region codes so a click can recover them.
     */
    private List<AreaModel> generateNetAreaList(String warehouseCode) {
        List<AreaModel> list = new ArrayList<>();
        JSONArray regionAuth = ActivityUtil.getRegionAuth(mSP, warehouseCode);
        for (int i = 0; i < regionAuth.size(); i++) {
            JSONObject jsonObject = regionAuth.getJSONObject(i);
            String regionCode = jsonObject.getString("regionCode");
            List<AreaModel> areaList = generateAreaList(warehouseCode, regionCode);
            list.addAll(areaList);
        }
        return list;
    }


    /**
     * Maps the warehouse permission JSON (whCode, whName, whType) into list items, keeping order.
     */
    private List<AreaModel> generateWarehouseList() {
        List<AreaModel> list = new ArrayList<>();
        JSONArray jsonArray = ActivityUtil.getWarehouseAuth(mSP);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String field_1 = jsonObject.getString("whCode");
            String field_2 = jsonObject.getString("whName");
            String field_3 = jsonObject.getString("whType");

            list.add(new AreaModel(field_1, field_2, field_3));
        }
        return list;
    }

    private List<AreaModel> generateRegionList(String whCode) {
        List<AreaModel> list = new ArrayList<>();
        JSONArray jsonArray = ActivityUtil.getRegionAuth(mSP, whCode);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String field_1 = jsonObject.getString("regionCode");
            String field_2 = jsonObject.getString("regionDesc");
            // The display name is the code followed by the description, for example "R1" + "North"
            // gives "R1North".
            list.add(new AreaModel(field_1, field_1 + field_2));
        }
        return list;
    }

    private List<AreaModel> generateAreaList(String wareHouseCode, String regionCode) {
        List<AreaModel> list = new ArrayList<>();
        JSONArray jsonArray = ActivityUtil.getAreaAuth(mSP, wareHouseCode, regionCode);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String field_1 = jsonObject.getString("areaCode");
            String field_2 = jsonObject.getString("areaDesc");
            // Builds areas the same way ("A1" + "Dock" gives "A1Dock") and tags each with its
            // owning warehouse and region codes.
            AreaModel model = new AreaModel(field_1, field_1 + field_2);
            model.setWarehouseCode(wareHouseCode);
            model.setRegionCode(regionCode);
            list.add(model);
        }
        return list;
    }

    /**
     * Linear scan that returns the whName of the first matching whCode, or "" when none matches.
     */
    private String getWarehouseNameByCode(String wareHouseCode) {
        String name = "";
        JSONArray warehouseList = ActivityUtil.getWarehouseAuth(mSP);
        for (int i = 0; i < warehouseList.size(); i++) {
            JSONObject object = warehouseList.getJSONObject(i);
            String whCode = object.getString("whCode");
            if (whCode.equals(wareHouseCode)) {
                name = object.getString("whName");
                break;
            }
        }
        return name;
    }


    /**
     * Returns regionDesc alone, without the code prefix that generateRegionList adds to list
     * names.
     */
    private String getRegionNameByCode(String wareHouseCode, String regionCode) {
        String name = "";
        JSONArray regionList = ActivityUtil.getRegionAuth(mSP, wareHouseCode);
        for (int j = 0; j < regionList.size(); j++) {
            JSONObject object1 = regionList.getJSONObject(j);
            String regionCode1 = object1.getString("regionCode");
            if (regionCode1.equals(regionCode)) {
                name = object1.getString("regionDesc");
                break;
            }
        }
        return name;
    }


    /**
     * Builds one entry per warehouse, region and area. Code and name are '$'-joined paths, the
     * display name is the last level's own name, and every entry carries its warehouse's whType.
     * For example, area entry code "W1$R1$A1", name "Main$R1North$A1Dock", display "A1Dock".
     */
    private void generateSearchList() {
        List<AreaModel> warehouseList = generateWarehouseList();
        if (warehouseList.size() == 0) {
            return;
        }
        List<AreaSearchModel> warehouseSearchList = new ArrayList<>();
        List<AreaSearchModel> regionSearchList = new ArrayList<>();
        List<AreaSearchModel> areaSearchList = new ArrayList<>();

        for (AreaModel warehouseModel : warehouseList) {
            String warehouseCode = warehouseModel.getCode();
            String warehouseName = warehouseModel.getName();
            String warehouseType = warehouseModel.getWhType();
            AreaSearchModel warehouseSearchModel = new AreaSearchModel(warehouseCode, warehouseName, "仓库", warehouseName, warehouseType);
            warehouseSearchList.add(warehouseSearchModel);

            List<AreaModel> regionList = generateRegionList(warehouseCode);

            for (AreaModel regionModel : regionList) {
                String regionCode = regionModel.getCode();
                String regionName = regionModel.getName();
                AreaSearchModel regionSearchModel = new AreaSearchModel(warehouseCode + "$" + regionCode,
                        warehouseName + "$" + regionName, "库", regionName, warehouseType);
                regionSearchList.add(regionSearchModel);
                List<AreaModel> areaList = generateAreaList(warehouseCode, regionCode);
                for (AreaModel areaModel : areaList) {
                    String areaCode = areaModel.getCode();
                    String areaName = areaModel.getName();
                    AreaSearchModel areaSearchModel = new AreaSearchModel(warehouseCode + "$" + regionCode + "$" + areaCode,
                            warehouseName + "$" + regionName + "$" + areaName, "库区", areaName, warehouseType);
                    areaSearchList.add(areaSearchModel);
                }
            }
        }

        // Appending by level means matches in mMatchedList list warehouses first, then regions,
        // then areas.
        mSearchList.addAll(warehouseSearchList);
        mSearchList.addAll(regionSearchList);
        mSearchList.addAll(areaSearchList);
    }


    /**
     * True only for whType "40" or "70"; a null type counts as three-level.
     */
    private boolean isCurrentNetType() {
        return "40".equals(mCurrentWhType) || "70".equals(mCurrentWhType);
    }


    /**
     * Finds the raw permission JSON of the selected warehouse, region and area, leaving "" where
     * none matches. The loops do not break, so the last match wins. The strings are written to
     * preference keys and to the UserModel.
     */
    private void compatOld() {
        String currentWarehouse = "";
        JSONArray warehouseAuth = ActivityUtil.getWarehouseAuth(mSP);
        for (int i = 0; i < warehouseAuth.size(); i++) {
            JSONObject jsonObject = warehouseAuth.getJSONObject(i);
            String whCode = jsonObject.getString("whCode");
            if (whCode.equals(mCurrentWarehouseCode)) {
                currentWarehouse = jsonObject.toJSONString();
            }
        }
        String regionStr = "";
        JSONArray regionAuth = ActivityUtil.getRegionAuth(mSP, mCurrentWarehouseCode);
        for (int j = 0; j < regionAuth.size(); j++) {
            JSONObject jsonObject = regionAuth.getJSONObject(j);
            String regionCode = jsonObject.getString("regionCode");
            if (regionCode.equals(mCurrentRegionCode)) {
                regionStr = jsonObject.toJSONString();
            }
        }
        String areaStr = "";
        JSONArray areaAuth = ActivityUtil.getAreaAuth(mSP, mCurrentWarehouseCode, mCurrentRegionCode);
        for (int k = 0; k < areaAuth.size(); k++) {
            JSONObject jsonObject = areaAuth.getJSONObject(k);
            String areaCode = jsonObject.getString("areaCode");
            if (areaCode.equals(mCurrentAreaCode)) {
                areaStr = jsonObject.toJSONString();
            }
        }

        putString("currentWarehouse", currentWarehouse);
        putString("currentRegion", regionStr);
        putString("currentArea", areaStr);

        // The same area code is stored under both keys.
        putString("in_main_change_area", mCurrentAreaCode);
        putString("out_main_change_area", mCurrentAreaCode);

        mUserModel.setCurrentWarehouse(currentWarehouse);
        mUserModel.setCurrentRegion(regionStr);
        mUserModel.setCurrentArea(areaStr);
        mUserModel.save();
    }

    //收起软键盘
    public void hideKeyboard(Activity act) {
        //隐藏软键盘
        InputMethodManager imm =
                (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, a new View is used so getWindowToken has a receiver.
        View view = act.getCurrentFocus();
        if (view == null) {
            view = new View(act);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
