/*
 * Part of the iWMS stand-in (IwmsServer): the Home and My paths the route grammar can't say.
 * rf/toDoReminder (the warning banner) and rf/toDoReminderDetail (the table it opens) count the overdue order
 * lines of the warehouse asked (reminderLines); rf/queryDataDisplay adds up the centre's orders (centreOrders);
 * rf/queryAccountOperationContent (work volume) and rf/queryDataAnalysis (statistics) count the user's tasks
 * (userTasks) of the period asked; rf/downloadAndroid makes the package of the version offered (aapt);
 * rf/unfinishedTaskQuery (the tiles) counts the warehouse's records, and the 未入库/未出库 lists count their rows;
 * rf/queryUnfinishedWork (the task list) counts each order's scans.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Home {

    private Home() {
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
            long orders = distinct(server.rows("reminderLines", "whCode", req.get("whCode"), "type", type.get("type")), "orderNo", r -> true);
            if (orders > 0) {
                list.add(new JSONObject(Map.of("type", type.getString("type"), "message", String.format(type.getString("tip"), orders))));
            }
        }
        return answer(new JSONObject(Map.of("list", list)));
    }

    /** A list's figures: its rows, their orders and units. */
    private static void totals(JSONObject result, List<JSONObject> rows) {
        result.put("total", rows.size());
        result.put("totalOrder", distinct(rows, "orderNo", r -> true));
        result.put("totalQty", sum(rows, "qty"));
    }

    /** The warning table: the type's overdue lines of the warehouse, with their count, orders and units. */
    public static Object reminderLines(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> lines = server.rows("reminderLines", "whCode", req.get("whCode"), "type", req.get("type"));
        JSONObject result = ((JSONObject) answer).getJSONObject("result");
        totals(result, lines);
        result.put("odsToDoReminderResponseDTO", lines);
        return answer;
    }

    /** The 未入库/未出库 lists and their details: the figures of the rows answered (orderList or detailList). */
    public static Object totals(IwmsServer server, JSONObject req, Object answer) {
        JSONObject result = ((JSONObject) answer).getJSONObject("result");
        totals(result, result.getJSONArray(result.containsKey("orderList") ? "orderList" : "detailList").toJavaList(JSONObject.class));
        return answer;
    }

    /** The areas of a warehouse, as the users' warehouse trees (addInfoRf) hold them. */
    private static Set<String> areas(IwmsServer server, Object whCode) {
        Set<String> areas = new HashSet<>();
        for (JSONObject user : server.rows("users")) {
            for (Object wh : user.getJSONObject("addInfoRf").getJSONArray("mdWarehouseDTOList")) {
                if (String.valueOf(whCode).equals(((JSONObject) wh).getString("whCode"))) {
                    for (Object region : ((JSONObject) wh).getJSONArray("mdRegionDTOList")) {
                        ((JSONObject) region).getJSONArray("mdAreaDTOList").forEach(a -> areas.add(((JSONObject) a).getString("areaCode")));
                    }
                }
            }
        }
        return areas;
    }

    /**
     * The home tiles of the warehouse: the orders of its 未入库 and 未出库 lists, its areas' stock counts not done,
     * the units (物料总数) and volume (方量) of its areas' stock.
     */
    public static Object counts(IwmsServer server, JSONObject req, Object answer) {
        Set<String> areas = areas(server, req.get("whCode"));
        List<JSONObject> stock = server.rows("knStock", r -> areas.contains(r.getString("areaCode")));
        JSONObject f = new JSONObject();
        f.put("wrkQty", distinct(server.rows("notInStorage", "whCode", req.get("whCode")), "orderNo", r -> true));
        f.put("wckQty", distinct(server.rows("notDelivery", "whCode", req.get("whCode")), "orderNo", r -> true));
        f.put("wpdQty", server.rows("pdSheets", r -> areas.contains(r.getString("areaCode")) && !"已完成".equals(r.getString("status"))).size());
        f.put("wlQty", sum(stock, "qty"));
        f.put("volume", stock.stream().map(r -> new BigDecimal(String.valueOf(r.getOrDefault("volume", 0)))).reduce(BigDecimal.ZERO, BigDecimal::add)
                .stripTrailingZeros().toPlainString());
        return answer(f);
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
        List<JSONObject> in = server.rows("centreOrders", "whCode", req.get("whCode"), "inOut", "RK");
        List<JSONObject> out = server.rows("centreOrders", "whCode", req.get("whCode"), "inOut", "CK");
        List<JSONObject> pd = server.rows("centreOrders", "whCode", req.get("whCode"), "inOut", "PD");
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

    /** The unfinished tasks, each with its pieces scanned so far: received (RK: rkScans, inScanned) or picked (CK: ckSns). */
    public static Object progress(IwmsServer server, JSONObject req, Object answer) {
        for (Object o : ((JSONObject) answer).getJSONArray("result")) {
            JSONObject task = (JSONObject) o;
            Object no = task.get("orderNo");
            task.put("ysQty", String.valueOf("RK".equals(task.getString("inOutType"))
                    ? sum(server.rows("rkScans", "orderNo", no), "qty") + sum(server.rows("inScanned", "orderNo", no), "qty")
                    : server.rows("ckSns", "orderNo", no, "picked", "Y").size()));
        }
        return answer;
    }

    /** The user's tasks between startTime and endTime (yyyy-MM-dd, both days included). */
    private static List<JSONObject> tasks(IwmsServer server, JSONObject req) {
        return server.rows("userTasks", "userid", req.get("userid")).stream()
                .filter(r -> r.getString("time").substring(0, 10).compareTo(req.getString("startTime")) >= 0
                        && r.getString("time").substring(0, 10).compareTo(req.getString("endTime")) <= 0)
                .collect(Collectors.toList());
    }

    /** A task's place on the period's axis: its hour (dimension 1, a day), else its day from startTime on (a week, a month). */
    private static int slot(JSONObject req, JSONObject task) {
        return "1".equals(req.getString("dimension")) ? Integer.parseInt(task.getString("time").substring(11, 13))
                : (int) ChronoUnit.DAYS.between(LocalDate.parse(req.getString("startTime")), LocalDate.parse(task.getString("time").substring(0, 10)));
    }

    /** Work volume: the units (h<slot>) and volume (v<slot>) of the done tasks of each kind in the period. */
    public static Object workVolume(IwmsServer server, JSONObject req, Object answer) {
        JSONObject result = new JSONObject();
        Map<String, String> lists = Map.of("in", "rkList", "out", "ckList", "check", "pdList", "handover", "jjList");
        lists.values().forEach(list -> result.put(list, new JSONArray()));
        for (JSONObject task : tasks(server, req)) {
            if (task.getBooleanValue("done") && lists.containsKey(task.getString("type"))) {
                JSONArray list = result.getJSONArray(lists.get(task.getString("type")));
                if (list.isEmpty()) {
                    list.add(new JSONObject());
                }
                JSONObject slots = list.getJSONObject(0);
                int slot = slot(req, task);
                slots.put("h" + slot, slots.getIntValue("h" + slot) + task.getIntValue("qty"));
                slots.put("v" + slot, BigDecimal.valueOf(slots.getDoubleValue("v" + slot)).add(BigDecimal.valueOf(task.getDoubleValue("volume"))));
            }
        }
        return answer(result);
    }

    /** Statistics: for each hour of the day or day of the week/month, the tasks of each kind and the done ones. */
    public static Object taskStatistics(IwmsServer server, JSONObject req, Object answer) {
        if (req.getString("startTime") == null) {
            return IwmsServer.fail("未查询到数据"); // the screen's usage ping (StatisticsUtil) sends no period
        }
        boolean day = "1".equals(req.getString("dimension"));
        long slots = day ? 24 : ChronoUnit.DAYS.between(LocalDate.parse(req.getString("startTime")), LocalDate.parse(req.getString("endTime"))) + 1;
        JSONArray result = new JSONArray();
        for (int i = 0; i < slots; i++) {
            JSONObject slot = new JSONObject(true);
            slot.put(day ? "hours" : "2".equals(req.getString("dimension")) ? "weeks" : "days", String.valueOf(day ? i : i + 1));
            for (String kind : new String[]{"in", "out", "check", "trans"}) {
                slot.put(kind + "AllNum", 0);
                slot.put(kind + "DoNum", 0);
            }
            result.add(slot);
        }
        for (JSONObject task : tasks(server, req)) {
            JSONObject slot = result.getJSONObject(slot(req, task));
            String kind = task.getString("type");
            if (slot.containsKey(kind + "AllNum")) {
                slot.put(kind + "AllNum", slot.getIntValue(kind + "AllNum") + 1);
                slot.put(kind + "DoNum", slot.getIntValue(kind + "DoNum") + (task.getBooleanValue("done") ? 1 : 0));
            }
        }
        return answer(result);
    }

    /** The app's package (com.alverix.iwms.scan) of the version offered for the model, unsigned, as aapt makes it. */
    public static Object androidPackage(IwmsServer server, JSONObject req, Object answer) throws IOException, InterruptedException {
        JSONObject version = ((JSONObject) answer).getJSONObject("result");
        Path dir = Files.createTempDirectory("iwms-apk");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.alverix.iwms.scan\" android:versionCode=\"" + version.getIntValue("versionCode")
                + "\" android:versionName=\"" + version.getString("version") + "\" />");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", dir.resolve("app.apk").toString()).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt exited with " + aapt.exitValue());
        }
        return Files.readAllBytes(dir.resolve("app.apk"));
    }
}
