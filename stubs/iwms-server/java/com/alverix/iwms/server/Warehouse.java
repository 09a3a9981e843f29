/*
 * Part of the iWMS stand-in (IwmsServer.java): the few lines of Java for paths of the in-warehouse, handover,
 * attendance and dock screens that the route grammar can't say, called from their routes ("java"); each
 * method names its paths.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.stream.Collectors;

public class Warehouse {

    /**
     * handover/handOverApplyQuery, xd/handover/queryXdApplyDetailList with isDetail: instead of the dispatch orders
     * answered, their lines (ckDispatchSns), of the status asked for if any.
     */
    public static Object lines(IwmsServer server, JSONObject req, Object answer) {
        JSONObject ans = (JSONObject) answer;
        if (!"true".equals(String.valueOf(req.get("isDetail")))) {
            return ans;
        }
        Set<String> orders = ans.getJSONArray("result").stream().map(o -> ((JSONObject) o).getString("orderNo")).collect(Collectors.toSet());
        String status = req.getString("status");
        ans.put("result", server.table("ckDispatchSns").stream().filter(o -> orders.contains(((JSONObject) o).getString("orderNo"))
                && (status == null || status.isEmpty() || status.equals(((JSONObject) o).getString("status"))))
                .collect(Collectors.toCollection(JSONArray::new)));
        return ans;
    }

    /** rf/autoScanProductGroupCodeList (一键变更): each ticked stock row (knStock, by SN) takes the change order's status and number. */
    public static Object changeTicked(IwmsServer server, JSONObject req, Object answer) {
        JSONObject order = ((JSONObject) answer).getJSONArray("result").getJSONObject(0);
        Set<String> ticked = req.getJSONArray("odsStorageLocList").stream().map(o -> ((JSONObject) o).getString("sn")).collect(Collectors.toSet());
        server.rows("knStock", r -> ticked.contains(r.getString("sn"))).forEach(r -> {
            r.put("status", order.getString("toStatus"));
            r.put("orderNo", order.getString("orderNo"));
        });
        return answer;
    }

    /**
     * rf/queryMdStaff, an employee number nobody has: refused as the staff service refuses it, success F and no list
     * (SignActivity reads only success); it carries no status F, so that rk.json's route for the path does not answer instead.
     */
    public static Object staff(IwmsServer server, JSONObject req, Object answer) {
        JSONObject ans = (JSONObject) answer;
        if (req.getString("staffId") == null || !ans.getJSONArray("mdStaffList").isEmpty()) {
            return ans;
        }
        JSONObject refused = new JSONObject(true);
        refused.put("success", "F");
        refused.put("msg", "员工不存在");
        return refused;
    }

    /** rf/queryDock: the dock list alone (as the server answers it), less the docks kept for another area than the one sent (userDefined3). */
    public static Object docksOfArea(IwmsServer server, JSONObject req, Object answer) {
        String area = req.getString("userDefined3");
        JSONArray docks = ((JSONObject) answer).getJSONArray("result");
        docks.removeIf(d -> {
            String dockArea = ((JSONObject) d).getString("userDefined3");
            return area != null && !area.isEmpty() && dockArea != null && !dockArea.isEmpty() && !dockArea.equals(area);
        });
        return docks;
    }
}
