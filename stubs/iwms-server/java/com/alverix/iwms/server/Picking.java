/*
 * Part of the iWMS stand-in (see IwmsServer.java): what the route grammar can't say for picking (出库拣货, out_jh)
 * and the car order's staging locations it leads to. Paths: the picking paths' check merged (rf/outStorageLoadProduct,
 * rf/outstorageUploadSn, rf/pureWaterOutScan, rf/ckDeleteSn, rf/outstorageGetPickDetail, rf/outstorageDelivery) and
 * handover/queryTempLocDetail.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class Picking {

    /** A check: the pick orders merged into the request's orderNo (rf/pickNoCombination) go with it: orderNo becomes the list of them. */
    public static Object merged(IwmsServer server, JSONObject req, Object answer) {
        JSONArray orders = new JSONArray();
        orders.add(req.get("orderNo"));
        server.rows("ckMerges", "orderNo", req.get("orderNo")).forEach(m -> orders.add(m.get("combOrderNo")));
        if (orders.size() > 1) {
            req.put("orderNo", orders);
        }
        return IwmsServer.ok("操作成功");
    }

    /**
     * handover/queryTempLocDetail (answered with the car order): its staging locations. Each of its SNs that was picked
     * lies where its pick order was placed on finishing (ckOrders locCode); per location their number, and per material.
     */
    public static Object tempLocDetail(IwmsServer server, JSONObject req, Object answer) {
        Map<String, JSONObject> locs = new LinkedHashMap<>();
        Map<String, JSONObject> products = new LinkedHashMap<>();
        for (Object o : server.table("ckDispatchSns")) {
            JSONObject sn = server.rows("ckSns", "sn", ((JSONObject) o).getString("sn")).stream().findFirst().orElse(null);
            JSONObject order = sn == null || !"Y".equals(sn.getString("picked")) ? null : server.rows("ckOrders", "orderNo", sn.getString("orderNo")).stream().findFirst().orElse(null);
            String loc = order == null ? null : order.getString("locCode");
            if (loc != null && !loc.isEmpty() && req.getString("orderNo").equals(((JSONObject) o).getString("orderNo"))) {
                count(locs, loc, loc);
                JSONObject product = count(products, loc + "/" + sn.getString("productCode"), loc);
                product.put("productCode", sn.getString("productCode"));
                product.put("productDesc", order.getString("productName"));
            }
        }
        for (JSONObject at : locs.values()) {
            at.put("detailDTOS", products.values().stream().filter(p -> at.get("tempLoc").equals(p.get("tempLoc"))).collect(Collectors.toCollection(JSONArray::new)));
        }
        if (locs.isEmpty()) {
            return IwmsServer.fail("未查询到放置位");
        }
        ((JSONObject) answer).put("result", new JSONArray(new ArrayList<>(locs.values())));
        return answer;
    }

    /** The entry under key, placed at loc, with its tempLocCount one more. */
    private static JSONObject count(Map<String, JSONObject> entries, String key, String loc) {
        JSONObject e = entries.computeIfAbsent(key, k -> new JSONObject(true));
        e.put("tempLoc", loc);
        e.put("tempLocCount", e.getIntValue("tempLocCount") + 1);
        return e;
    }
}
