/*
 * Part of the iWMS stand-in (IwmsServer): the net-point/XD inbound paths whose answers the route grammar can't
 * say (data/inbound.json): the pull of one or several orders with their lines (xd/handover/wdAndScInstorageLoadProduct),
 * a scan counted on its line (xd/handover/xdInboundScan), the car order's totals (xdorwdc/queryHandoverPcInfo),
 * the submission (xd/handover/xdJPCpmplete) and the seal of one or several car orders (xdorwdc/seal).
 * An order is a row of inOrders, its lines are rows of inLines; what was received is the sum of the scans
 * recorded in inScanned for a line (qty, negative for a retraction), worked out at each answer.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Inbound {

    private Inbound() {
    }

    /** The orders named by an order list or a comma-joined text, each by its number or its car order's (in the area when given); null when one is unknown. */
    private static List<JSONObject> orders(IwmsServer server, Object orderNo, String areaCode) {
        List<JSONObject> found = new ArrayList<>();
        for (Object no : orderNo instanceof List ? (List<?>) orderNo : Arrays.asList(String.valueOf(orderNo).split(","))) {
            List<JSONObject> these = server.rows("inOrders", o -> (no.equals(o.getString("orderNo")) || no.equals(o.getString("ORDER4")))
                    && (areaCode == null || areaCode.equals(o.getString("areaCode"))));
            if (these.isEmpty()) {
                return null;
            }
            these.stream().filter(o -> !found.contains(o)).forEach(found::add);
        }
        return found;
    }

    private static boolean ofOrders(JSONObject row, List<JSONObject> orders) {
        return orders.stream().anyMatch(o -> o.getString("orderNo").equals(row.getString("orderNo")));
    }

    /** The lines of the orders by material, status and owner: the same material of several orders is one line. */
    private static Map<String, List<JSONObject>> lines(IwmsServer server, List<JSONObject> orders) {
        Map<String, List<JSONObject>> lines = new LinkedHashMap<>();
        for (JSONObject line : server.rows("inLines", l -> ofOrders(l, orders))) {
            lines.computeIfAbsent(key(line), k -> new ArrayList<>()).add(line);
        }
        return lines;
    }

    private static String key(JSONObject row) {
        return row.getString("productCode") + "/" + row.getString("batch") + "/" + row.getString("custCode");
    }

    private static int received(IwmsServer server, JSONObject line) {
        return server.rows("inScanned", s -> key(s).equals(key(line)) && s.getString("orderNo").equals(line.getString("orderNo")))
                .stream().mapToInt(s -> s.getIntValue("qty")).sum();
    }

    /** The rows' expected (ygcj) and received (yicj) quantities, put on into. */
    private static JSONObject counted(IwmsServer server, List<JSONObject> rows, JSONObject into) {
        into.put("ygcj", rows.stream().mapToInt(l -> l.getIntValue("ygcj")).sum());
        into.put("yicj", rows.stream().mapToInt(l -> received(server, l)).sum());
        return into;
    }

    /** A line as the screens show it: the first of its rows, counted over all of them. */
    private static JSONObject shown(IwmsServer server, List<JSONObject> rows) {
        return counted(server, rows, (JSONObject) rows.get(0).clone());
    }

    /** The orders' counts, and errors = the shortages and damages reported on them. */
    private static JSONObject totals(IwmsServer server, List<JSONObject> orders) {
        JSONObject all = counted(server, server.rows("inLines", l -> ofOrders(l, orders)), new JSONObject());
        all.put("errors", server.rows("shortages", r -> ofOrders(r, orders)).size() + server.rows("damages", r -> ofOrders(r, orders)).size());
        return all;
    }

    /** The pull: the first order's fields, the totals and content = the lines by material. */
    public static Object pull(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> orders = orders(server, req.get("orderNo"), req.getString("areaCode"));
        if (orders == null) {
            return IwmsServer.fail("单号不存在");
        }
        JSONObject ans = IwmsServer.ok("提单成功");
        orders.get(0).forEach(ans::putIfAbsent);
        JSONObject totals = totals(server, orders);
        ans.put("ygcj", totals.get("ygcj"));
        ans.put("yicj", totals.get("yicj"));
        Map<String, JSONObject> content = new LinkedHashMap<>();
        for (List<JSONObject> rows : lines(server, orders).values()) {
            JSONObject line = shown(server, rows);
            JSONObject product = content.computeIfAbsent(line.getString("productCode"), p -> new JSONObject(true));
            product.put("productCode", line.get("productCode"));
            product.put("productDescribing", line.get("productDescribing"));
            product.computeIfAbsent("orderLoadPcList", k -> new JSONArray());
            product.getJSONArray("orderLoadPcList").add(line);
        }
        ans.put("content", new JSONArray(new ArrayList<>(content.values())));
        return ans;
    }

    /**
     * A scan (the grammar's checks passed): an SN counts 1 on its line (cancelFlag 1 takes it back), a quantity
     * counts on the line of the material, status and owner sent, spread over the merged orders' lines as they
     * have room; answers the line's and the orders' counts.
     */
    public static Object scan(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> orders = orders(server, req.getString("orderNo"), null);
        if (orders == null) {
            return IwmsServer.fail("单号不存在");
        }
        String barcode = req.getString("barcode");
        List<JSONObject> rows;
        if ("1".equals(req.getString("snFlag"))) {
            JSONObject sn = server.rows("inSns", s -> barcode.equals(s.getString("barcode"))).get(0);
            rows = lines(server, orders).get(sn.getString("productCode") + "/" + sn.getString("productStatus") + "/" + sn.getString("custCode"));
            server.table("inScanned").removeIf(s -> barcode.equals(((JSONObject) s).getString("barcode")));
            if (!"1".equals(req.getString("cancelFlag"))) {
                record(server, rows.get(0), barcode, 1);
            }
        } else {
            rows = lines(server, orders).get(req.getString("productCode") + "/" + req.getString("productStatus") + "/" + req.getString("custCode"));
            int left = req.getIntValue("qty");
            for (JSONObject line : rows) {
                int room = left > 0 ? line.getIntValue("ygcj") - received(server, line) : -received(server, line);
                int qty = left > 0 ? Math.min(left, Math.max(room, 0)) : Math.max(left, room);
                record(server, line, null, qty);
                left -= qty;
            }
            record(server, rows.get(0), null, left);
        }
        JSONObject line = shown(server, rows);
        JSONObject totals = totals(server, orders);
        return answer("扫描成功", "orderNo", req.getString("orderNo"), "productCode", line.get("productCode"),
                "productDesc", line.get("productDescribing"), "productStatus", line.get("batch"), "custCode", line.get("custCode"),
                "gridGroupCd", line.get("gridGroupCd"), "yfhQty", line.get("ygcj"), "yifhQty", line.get("yicj"),
                "zyfhQty", totals.get("ygcj"), "zyifhQty", totals.get("yicj"), "zFrrorQty", totals.get("errors"), "zyf", orders.get(0).get("zyf"));
    }

    /** An S answer with msg and result = the fields given as name, value, name, value, ... */
    private static JSONObject answer(String msg, Object... fields) {
        JSONObject result = new JSONObject(true);
        for (int i = 0; i < fields.length; i += 2) {
            result.put((String) fields[i], fields[i + 1]);
        }
        JSONObject ans = IwmsServer.ok(msg);
        ans.put("result", result);
        return ans;
    }

    private static void record(IwmsServer server, JSONObject line, String barcode, int qty) {
        if (qty != 0) {
            JSONObject scan = new JSONObject(true);
            for (String k : new String[] {"orderNo", "order4", "productCode", "batch", "custCode"}) {
                scan.put(k, line.get(k));
            }
            scan.put("barcode", barcode);
            scan.put("qty", qty);
            server.put("inScanned", scan);
        }
    }

    /** The car order of the order scanned: its number, expected (QTY) and received (YSQTY) over all its orders. */
    public static Object pcInfo(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> orders = orders(server, req.getString("orderNo"), null);
        if (orders == null) {
            return IwmsServer.fail("单号不存在");
        }
        String car = orders.get(0).getString("ORDER4");
        JSONObject totals = totals(server, orders(server, car, null));
        return answer("操作成功", "ORDER4", car, "QTY", totals.get("ygcj"), "YSQTY", totals.get("yicj"));
    }

    /** The submission: the orders are done; answers expected (zQty), received (zFhQty) and the reports (zFrrorQty). */
    public static Object complete(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> orders = orders(server, req.getString("orderNo"), null);
        if (orders == null) {
            return IwmsServer.fail("单号不存在");
        }
        orders.forEach(o -> o.put("done", "1"));
        JSONObject totals = totals(server, orders);
        return answer("提交成功", "orderNo", req.getString("orderNo"), "zQty", totals.get("ygcj"), "zFhQty", totals.get("yicj"),
                "zFrrorQty", totals.get("errors"));
    }

    /** The seal: every car order of the area whose signatureId is among the comma-joined ids sent is sealed by the signer. */
    public static Object seal(IwmsServer server, JSONObject req, Object answer) {
        List<String> ids = Arrays.asList(req.getString("signatureId").split(","));
        List<JSONObject> cars = server.rows("carOrders", c -> ids.contains(c.getString("signatureId"))
                && c.getString("areaCode").equals(req.getString("areaCode")));
        if (cars.isEmpty()) {
            return IwmsServer.fail("未查询到数据");
        }
        cars.forEach(c -> {
            c.put("stampStatus", "20");
            c.put("signer", req.get("mobile"));
        });
        return answer;
    }
}
