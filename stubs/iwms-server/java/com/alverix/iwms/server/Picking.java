/*
 * Part of the iWMS stand-in (see IwmsServer.java): what the route grammar can't say for picking (出库拣货, out_jh).
 * Paths: the picking paths' check merged (rf/outStorageLoadProduct, rf/outstorageUploadSn, rf/pureWaterOutScan,
 * rf/ckDeleteSn, rf/outstorageGetPickDetail, rf/outstorageDelivery).
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Picking {

    /** A check: the pick orders merged into the request's orderNo (rf/pickNoCombination) go with it: orderNo becomes the list of them. */
    public static Object merged(IwmsServer server, JSONObject req, Object answer) {
        JSONArray orders = new JSONArray();
        orders.add(req.get("orderNo"));
        for (Object o : server.table("ckMerges")) {
            if (String.valueOf(req.get("orderNo")).equals(((JSONObject) o).getString("orderNo"))) {
                orders.add(((JSONObject) o).get("combOrderNo"));
            }
        }
        if (orders.size() > 1) {
            req.put("orderNo", orders);
        }
        return IwmsServer.ok("操作成功");
    }
}
