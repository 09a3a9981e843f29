/*
 * Part of the iWMS stand-in (IwmsServer): the Home and My paths the route grammar can't say.
 * rf/toDoReminder (the warning banner) and rf/toDoReminderDetail (the table it opens) count the overdue order
 * lines of the warehouse asked (reminderLines); rf/queryDataDisplay adds up the centre's orders (centreOrders).
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Home {

    private Home() {
    }

    /** The rows of a table whose fields have the given values: field, value, field, value... */
    private static List<JSONObject> rows(IwmsServer server, String table, Object... fields) {
        return server.table(table).stream().map(o -> (JSONObject) o).filter(r -> {
            for (int i = 0; i < fields.length; i += 2) {
                if (!String.valueOf(fields[i + 1]).equals(r.getString((String) fields[i]))) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
    }

    private static int sum(List<JSONObject> rows, String field) {
        return rows.stream().mapToInt(r -> r.getIntValue(field)).sum();
    }

    private static long distinct(List<JSONObject> rows, String field, Predicate<JSONObject> which) {
        return rows.stream().filter(which).map(r -> r.getString(field)).filter(v -> v != null && !v.isEmpty()).distinct().count();
    }

    private static JSONObject answer(Object result) {
        JSONObject ok = IwmsServer.ok("操作成功");
        ok.put("result", result);
        return ok;
    }

    /** The banner: per reminder type, how many orders of the warehouse are overdue (types without any left out). */
    public static Object reminders(IwmsServer server, JSONObject req, Object answer) {
        JSONArray list = new JSONArray();
        for (Object o : server.table("reminderTypes")) {
            JSONObject type = (JSONObject) o;
            long orders = distinct(rows(server, "reminderLines", "whCode", req.get("whCode"), "type", type.get("type")), "orderNo", r -> true);
            if (orders > 0) {
                list.add(new JSONObject(Map.of("type", type.getString("type"), "message", String.format(type.getString("tip"), orders))));
            }
        }
        return answer(new JSONObject(Map.of("list", list)));
    }

    /** The warning table: the type's overdue lines of the warehouse, with their count, orders and units. */
    public static Object reminderLines(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> lines = rows(server, "reminderLines", "whCode", req.get("whCode"), "type", req.get("type"));
        JSONObject result = ((JSONObject) answer).getJSONObject("result");
        result.put("total", lines.size());
        result.put("totalOrder", distinct(lines, "orderNo", r -> true));
        result.put("totalQty", sum(lines, "qty"));
        result.put("odsToDoReminderResponseDTO", lines);
        return answer;
    }

    /** f[due], f[done] and f[left] (when named): the totals of two quantities of the rows and what is left. */
    private static void figures(JSONObject f, List<JSONObject> rows, String due, String done, String dueQty, String doneQty, String left) {
        f.put(due, sum(rows, dueQty));
        f.put(done, sum(rows, doneQty));
        if (left != null) {
            f.put(left, sum(rows, dueQty) - sum(rows, doneQty));
        }
    }

    /**
     * The centre's figures from its orders: cars due and not arrived (inbound), units to scan, scanned and left,
     * booked (inbound); units to allocate, to scan, to hand over (the scanned ones), to book (the handed over ones);
     * counts due and done; outbound orders with and without a car.
     */
    public static Object centreFigures(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> in = rows(server, "centreOrders", "whCode", req.get("whCode"), "inOut", "RK");
        List<JSONObject> out = rows(server, "centreOrders", "whCode", req.get("whCode"), "inOut", "CK");
        List<JSONObject> pd = rows(server, "centreOrders", "whCode", req.get("whCode"), "inOut", "PD");
        JSONObject f = new JSONObject();
        f.put("ydcIn", distinct(in, "carNo", r -> true));
        f.put("wdcIn", distinct(in, "carNo", r -> !"1".equals(r.getString("arrived"))));
        figures(f, in, "ysmIn", "ismIn", "qty", "scanQty", "wsmIn");
        f.put("ijzIn", sum(in, "bookQty"));
        figures(f, out, "yfpOut", "ifpOut", "qty", "allocQty", "wfpOut");
        figures(f, out, "ysmOut", "ismOut", "qty", "scanQty", "wsmOut");
        figures(f, out, "yjjOut", "ijjOut", "scanQty", "handoverQty", "wjjOut");
        f.put("yjzOut", sum(out, "handoverQty"));
        f.put("ypdOut", pd.size());
        f.put("ipdOut", pd.stream().filter(r -> "1".equals(r.getString("done"))).count());
        f.put("ypcOut", out.size());
        f.put("ipcOut", distinct(out, "orderNo", r -> r.getString("carNo") != null && !r.getString("carNo").isEmpty()));
        f.put("wpcOut", out.size() - f.getIntValue("ipcOut"));
        return answer(f);
    }
}
