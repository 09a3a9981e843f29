/*
 * Shows pending warehouse tasks in a RecyclerView, one row per TaskModel, and sends a tap on a
 * row's next icon to an inbound or outbound scanning screen. The warehouse type is read from the
 * "IWMS" preferences when the adapter is built and read again on each refreshUi call, so routing
 * follows the warehouse that was current at the last refresh. For inbound tasks, getMultiOrder may
 * replace the order number with a stored multi-source order string. Screens opened when the
 * warehouse type is not "40" or "70" also get a JSON "data" extra, built from the last chosen area
 * saved under "currentArea".
 */
package com.alverix.iwms.scan.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alverix.iwms.scan.InShActivity;
import com.alverix.iwms.scan.OutJhActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageActivity;
import com.alverix.iwms.scan.activitys.instorage.InStorageSimplifyActivity;
import com.alverix.iwms.scan.activitys.outstorage.OutStorageActivity;
import com.alverix.iwms.scan.databinding.ItemTaskBinding;
import com.alverix.iwms.scan.db.MultiOrderModel;
import com.alverix.iwms.scan.utils.ActivityUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * 任务列表Adapter
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start the target screens, so it needs to be an Activity
     * context; on Android, starting an activity from a non-Activity context without a new-task
     * flag throws.
     */
    private Context mContext;
    private SharedPreferences sp;
    /**
     * Cached warehouse type, with "10" as the fallback when none is stored; each tap compares it
     * against "40" and "70".
     */
    private String mWhType;

    /**
     * Stays null until the first refreshUi call; until then getItemCount reports 0 rows.
     */
    private List<TaskModel> mDatas;

    public TaskListAdapter(Context context) {
        this.mContext = context;
        sp = context.getSharedPreferences("IWMS", Context.MODE_PRIVATE);
        mWhType = ActivityUtil.getCurrentWarehouse(sp, "whType", "10");
    }

    /**
     * The warehouse type is read again before the list is swapped, so the rebuilt rows route
     * according to the current warehouse; the list reference is kept as given and is not copied.
     */
    public void refreshUi(List<TaskModel> list) {
        mWhType = ActivityUtil.getCurrentWarehouse(sp, "whType", "10");
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTaskBinding itemView = ItemTaskBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any inOutType containing "RK" shows 入库; every other value shows 出库, but the click
        // handler below only acts on values containing "RK" or "CK".
        TaskModel model = mDatas.get(position);
        holder.binding.tvTask
                .setText(model.getInOutType().contains("RK") ? "入库" : "出库");
        holder.binding.tvOrder.setText(model.getOrderNo());
        holder.binding.tvTotal.setText(model.getQty());
        holder.binding.tvYisao.setText(model.getYsQty());
        // The handler reads the model back from the view tag at tap time, so a recycled row opens
        // the task it is bound to now.
        holder.binding.imgNext.setTag(model);
        holder.binding.imgNext.setOnClickListener(v -> {
            TaskModel taskModel = (TaskModel) v.getTag();
            String inOutType = taskModel.getInOutType();
            String orderNo = taskModel.getOrderNo();
            String orderType = taskModel.getOrderType();
            // In warehouse types "40" and "70", InStorageActivity opens with no "data" extra;
            // otherwise the area recommend setting chooses the simplified or the InSh screen, and
            // both get the default inbound data.
            if (inOutType.contains("RK")) {
                Intent intent = null;
                if ("40".equals(mWhType) || "70".equals(mWhType)) {
                    intent = new Intent(mContext, InStorageActivity.class);
                } else {
                    if (ActivityUtil.isCurrentAreaRecommendEnabled()) {
                        intent = new Intent(mContext, InStorageSimplifyActivity.class);
                        String defaultRKData = getDefaultRKData();
                        intent.putExtra("data", defaultRKData);
                    } else {
                        intent = new Intent(mContext, InShActivity.class);
                        String defaultRKData = getDefaultRKData();
                        intent.putExtra("data", defaultRKData);
                    }
                }
                // The multi-order lookup applies to every inbound screen: if a stored entry
                // contains this order number, the whole stored string is sent, e.g. "A1" with a
                // stored "A1,A2" sends "A1,A2".
                String multiOrder = getMultiOrder(orderNo);
                if (!TextUtils.isEmpty(multiOrder)) {
                    intent.putExtra("orderNo", multiOrder);
                } else {
                    intent.putExtra("orderNo", orderNo);
                }
                intent.putExtra("orderType", orderType);
                mContext.startActivity(intent);
            } else if (inOutType.contains("CK")) {
                Intent intent = null;
                if ("40".equals(mWhType) || "70".equals(mWhType)) {
                    intent = new Intent(mContext, OutStorageActivity.class);
                } else {
                    intent = new Intent(mContext, OutJhActivity.class);
                    String defaultCKData = getDefaultCKData(taskModel.getHandoverCode(), taskModel.getWorkareaCode());
                    intent.putExtra("data", defaultCKData);
                }
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderType", orderType);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 入库默认参数
     */
    public String getDefaultRKData() {
        // 默认带上次选择的入库区域里面的参数
        String currentArea = sp.getString("currentArea", "");
        // Fields come from the saved currentArea JSON with the fallbacks "0" for instorageStrategy
        // and industryType and null for areaCode, while the staff lists start as empty JSON arrays
        // and dockCode starts blank.
        JSONObject data = new JSONObject();
        data.put("userDefined2",
                ActivityUtil.getCurrentRegion(sp, "userDefined2"));
        data.put("userDefined3",
                ActivityUtil.getCurrentRegion(sp, "userDefined3"));
        data.put("instorageStrategy", ActivityUtil.getByJsonStr(currentArea, "instorageStrategy", "0"));
        data.put("shelveStaffCode", JSONObject.parse("[]"));
        data.put("loadStaffCode", JSONObject.parse("[]"));
        data.put("industryType",
                ActivityUtil.getByJsonStr(currentArea, "industryType", "0"));
        data.put("dockCode",
                "");
        // 上次选择的区域code
        data.put("areaCode",
                ActivityUtil.getByJsonStr(currentArea, "areaCode", null));
        // fastjson leaves null values out when serializing, so a missing saved areaCode drops the
        // "areaCode" key completely.
        return data.toJSONString();
    }

    /**
     * 出库默认参数
     */
    private String getDefaultCKData(String handoverCode, String workAreaCode) {
        // userDefined6 falls back to "-1" when the saved area lacks it.
        String currentArea = sp.getString("currentArea", "");
        JSONObject data = new JSONObject();
        data.put("userDefined6",
                ActivityUtil.getByJsonStr(currentArea, "userDefined6", "-1"));
        data.put("pickStaffCode", JSONObject.parse("[]"));
        data.put("industryType",
                ActivityUtil.getByJsonStr(currentArea, "industryType", "0"));
        // 上次选择的区域code
        data.put("areaCode",
                ActivityUtil.getByJsonStr(currentArea, "areaCode", null));
        // A null or empty handover or work area code becomes "", so both keys are always present
        // in the output.
        data.put("handover",
                TextUtils.isEmpty(handoverCode) ? "" : handoverCode);
        data.put("workarea",
                TextUtils.isEmpty(workAreaCode) ? "" : workAreaCode);
        return data.toJSONString();
    }

    /**
     * 多源单返回
     */
    private String getMultiOrder(String orderNo) {
        String r = null;
        // Loads every MultiOrderModel row from the LitePal database on each inbound tap, then
        // returns the first order string that contains orderNo, or null when none matches or the
        // table is empty.
        List<MultiOrderModel> multiOrders = LitePal.findAll(MultiOrderModel.class);
        for (MultiOrderModel mm : multiOrders) {
            String s = mm.getOrderNo();
            if (!TextUtils.isEmpty(s) && s.contains(orderNo)) {
                r = s;
                break;
            }
        }
        return r;
    }

    @Override
    public int getItemCount() {
        // Zero until refreshUi has supplied a list.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Holds the row's view binding so onBindViewHolder can set fields without looking views up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ItemTaskBinding binding;

        public ViewHolder(ItemTaskBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;

        }

    }
}
