/*
 * Part of the iWMS stand-in (IwmsServer.java): the few lines data/outbound.json's routes can't say.
 * xdorwdc/outStorageScan and reverseOutStorageScan book the order when no open line is left and keep the
 * SN's outbound scan for xdorwdc/xdQueryOutInfo; rf/queryDataForBh, rf/queryMoveGuideTask and
 * rf/queryNullLocCode work out open tasks and empty locations from the stock; rf/diffCollectForLabel sums
 * the quantities collected; rf/diffCollectFindProductBy* flag a material already confirmed at the location.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Outbound {

    private Outbound() {
    }

    /** A line scanned out: 记账成功！ once no line of the order is open; each of its codes is kept as shipped now. */
    public static Object shipped(IwmsServer server, JSONObject req, Object answer) {
        JSONObject line = ((JSONObject) answer).getJSONObject("result");
        String orderNo = line.getString("orderNo");
        line.put("status", "S");
        if (server.rows("xdOutLines", "orderNo", orderNo, "activeFlag", "0").isEmpty()) {
            line.put("msg", "记账成功！");
        }
        JSONObject order = server.rows("xdOutOrders", "orderNo", orderNo).stream().findFirst().orElseGet(JSONObject::new);
        for (String code : new String[] {line.getString("sn"), line.getString("signId")}) {
            if (code != null) {
                JSONObject scan = new JSONObject(true);
                scan.put("signNo", code);
                scan.put("orderNo", orderNo);
                scan.put("add8", order.get("add8"));
                scan.put("add10", order.get("add10"));
                scan.put("scanDate", System.currentTimeMillis());
                scan.put("add9", "已出库");
                server.table("xdSnInfo").add(0, scan); // the latest scan of a code is the one answered
            }
        }
        return answer;
    }

    private static boolean holdsStock(IwmsServer server, String areaCode, String locCode) {
        return !server.rows("locStock", "areaCode", areaCode, "locCode", locCode).isEmpty();
    }

    /** Replenishment tasks: open (10) while their source location holds stock, done (30) once it was moved out. */
    public static Object replenishStatus(IwmsServer server, JSONObject req, Object answer) {
        for (Object o : ((JSONObject) answer).getJSONArray("content")) {
            JSONObject task = (JSONObject) o;
            task.put("status", holdsStock(server, task.getString("areaCode"), task.getString("guideLocOut")) ? "10" : "30");
        }
        return answer;
    }

    /** The open replenishment tasks. */
    public static Object openReplenishTasks(IwmsServer server, JSONObject req, Object answer) {
        replenishStatus(server, req, answer);
        ((JSONObject) answer).getJSONArray("content").removeIf(t -> !"10".equals(((JSONObject) t).getString("status")));
        return answer;
    }

    /** The locations of the area where no stock lies, and their pages. */
    public static Object emptyLocations(IwmsServer server, JSONObject req, Object answer) {
        JSONObject ans = (JSONObject) answer;
        JSONArray locs = ans.getJSONArray("locCodes");
        locs.removeIf(l -> holdsStock(server, ((JSONObject) l).getString("areaCode"), ((JSONObject) l).getString("locCode")));
        int pageSize = Math.max(1, req.getIntValue("pageSize"));
        ans.put("totalPage", (locs.size() + pageSize - 1) / pageSize);
        return ans;
    }

    /** The quantity collected: the sum of the matching collections' qty (1 for each SN). */
    public static Object collected(IwmsServer server, JSONObject req, Object answer) {
        JSONObject ans = (JSONObject) answer;
        ans.put("result", ans.getJSONArray("result").stream().mapToInt(r -> ((JSONObject) r).getIntValue("qty")).sum());
        return ans;
    }

    /** A material already confirmed (collectStatus 20) at the location: WLCF, so the app offers its retract. */
    public static Object confirmedMaterial(IwmsServer server, JSONObject req, Object answer) {
        JSONObject product = ((JSONObject) answer).getJSONObject("result");
        if (!server.rows("diffScans", "collectStatus", "20", "orderNo", req.get("orderNo"), "labelCode", req.get("labelCode"),
                "productCode", product.get("productCode")).isEmpty()) {
            product.put("add10", "WLCF"); // the SN lookup's flag
            product.put("userDefined10", "WLCF"); // the 69 code's and the material code's
        }
        return answer;
    }
}
