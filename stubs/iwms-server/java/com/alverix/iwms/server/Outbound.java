/*
 * Part of the iWMS stand-in (IwmsServer.java): the few lines data/outbound.json's routes can't say.
 * xdorwdc/outStorageScan and reverseOutStorageScan book the order when no open line is left and keep the
 * SN's outbound scan for xdorwdc/xdQueryOutInfo.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONObject;

import java.util.stream.Stream;

final class Outbound {

    private Outbound() {
    }

    private static Stream<JSONObject> rows(IwmsServer server, String table) {
        return server.table(table).stream().map(JSONObject.class::cast);
    }

    /** A line scanned out: 记账成功！ once no line of the order is open; each of its codes is kept as shipped now. */
    public static Object shipped(IwmsServer server, JSONObject req, Object answer) {
        JSONObject line = ((JSONObject) answer).getJSONObject("result");
        String orderNo = line.getString("orderNo");
        line.put("status", "S");
        if (rows(server, "xdOutLines").noneMatch(r -> orderNo.equals(r.getString("orderNo")) && "0".equals(r.getString("activeFlag")))) {
            line.put("msg", "记账成功！");
        }
        JSONObject order = rows(server, "xdOutOrders").filter(r -> orderNo.equals(r.getString("orderNo"))).findFirst().orElseGet(JSONObject::new);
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
}
