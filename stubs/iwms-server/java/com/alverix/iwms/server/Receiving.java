/*
 * Part of the iWMS stand-in (IwmsServer): the receiving paths the route grammar can't say. A scan
 * (rf/instorageUploadSn, rf/pureWaterInScan) counts on its order line, opens its tray, is answered C when the
 * SN was scanned already and code 1000 once the order is all received; the detail (rf/instorageLoadDetail)
 * shows each scan in the state of its tray, with its line's expected and received pieces; finishing a tray
 * (rf/instorageDelivery) needs pieces on it and
 * works out its suggestion; put-away (rf/instoragePutway) checks the tray first and marks its recommendation
 * put away; the waiting list (rf/instorageLoadDetailwsj) leaves out trays put away; a split (rf/operateTray)
 * opens its new tray; and a post (rf/orderPost, the path of RK, ZY and CK alike) is worked out from the
 * order's records. Counts are the scans' quantities, as the routes' calc fields count them.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Receiving {

    /** The order lines of orderNo (a list, or merged orders joined by commas), of productCode when given. */
    private static List<JSONObject> lines(IwmsServer server, Object orderNo, String productCode) {
        List<String> nos = new ArrayList<>();
        if (orderNo instanceof List) {
            ((List<?>) orderNo).forEach(o -> nos.add(String.valueOf(o)));
        } else if (orderNo != null) {
            nos.addAll(Arrays.asList(String.valueOf(orderNo).split(",")));
        }
        return server.rows("rkOrders", line -> nos.contains(line.getString("orderNo"))
                && (empty(productCode) || productCode.equals(line.getString("productCode"))));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String or(String value, String otherwise) {
        return empty(value) ? otherwise : value;
    }

    /** The pieces of a line received so far: its scans' quantities. */
    private static int received(IwmsServer server, JSONObject line) {
        return server.rows("rkScans", "orderNo", line.getString("orderNo"), "productCode", line.getString("productCode"))
                .stream().mapToInt(scan -> scan.getIntValue("qty")).sum();
    }

    /** The lines as answered, with what was received (ysQty on the web screens, yicj on the native ones). */
    private static List<JSONObject> counted(IwmsServer server, List<JSONObject> lines) {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject line : lines) {
            JSONObject copy = (JSONObject) line.clone();
            copy.put("ysQty", received(server, line));
            copy.put("yicj", received(server, line));
            shown.add(copy);
        }
        return shown;
    }

    /** rf/instorageUploadSn (SN, or a quantity when there is none) and rf/pureWaterInScan (a parent code with its quantity). */
    public static Object scan(IwmsServer server, JSONObject req, Object answer) {
        boolean parent = req.containsKey("parentCode");
        String code = parent ? req.getString("parentCode") : req.getString("sn");
        List<JSONObject> lines = lines(server, req.get("orderNo"), req.getString("productCode"));
        if (lines.isEmpty()) {
            return IwmsServer.fail("单号不存在");
        }
        if (!empty(code) && !server.rows("rkScans", "sn", code).isEmpty()) {
            JSONObject again = IwmsServer.fail(parent ? "母码已扫描" : "SN已扫描");
            again.put("status", parent ? "F" : "C"); // C: the scan screens offer to retract it
            return again;
        }
        JSONObject line = lines.get(0); // the first line still short, else the first
        for (JSONObject l : lines) {
            if (received(server, l) < l.getIntValue("qty")) {
                line = l;
                break;
            }
        }
        JSONObject scan = (JSONObject) req.clone();
        scan.remove("user");
        scan.remove("sign");
        scan.put("orderNo", line.getString("orderNo"));
        scan.put("productCode", line.getString("productCode"));
        scan.put("sn", code);
        scan.put("qty", empty(code) || parent ? req.getIntValue("qty") : 1);
        server.table("rkScans").add(scan);
        if (!empty(req.getString("trackNo"))) {
            tray(server, req.getString("trackNo"), line, req);
        }
        JSONObject ok = IwmsServer.ok("扫描成功");
        ok.put("result", counted(server, lines));
        boolean all = true;
        for (JSONObject l : lines(server, req.get("orderNo"), null)) {
            all &= received(server, l) >= l.getIntValue("qty");
        }
        if (all) {
            ok.put("code", 1000); // the order is all received
        }
        for (JSONObject bind : server.rows("signBinds", "sn", code)) {
            bind.forEach(ok::putIfAbsent); // an SN with a face sign to bind
        }
        return ok;
    }

    /** The tray's record: opened by the first scan onto it (or, for the one-piece screen, by its finish). */
    private static JSONObject tray(IwmsServer server, String trayNo, JSONObject line, JSONObject req) {
        List<JSONObject> had = server.rows("trays", "trayNo", trayNo);
        if (!had.isEmpty()) {
            return had.get(0);
        }
        JSONObject tray = new JSONObject(true);
        tray.put("trayNo", trayNo);
        tray.put("trackNo", trayNo);
        tray.put("orderNo", line.getString("orderNo"));
        tray.put("areaCode", or(req.getString("areaCode"), line.getString("areaCode")));
        tray.put("status", "10");
        tray.put("suggestLoc", "");
        tray.put("productCode", line.getString("productCode"));
        tray.put("cusCode", or(req.getString("custCode"), line.getString("custCode")));
        tray.put("productStatus", or(req.getString("productStatus"), line.getString("productStatus")));
        tray.put("snflag", line.getString("snflag"));
        tray.put("rksnflag", line.getString("rksnflag"));
        tray.put("shelfArea", "");
        tray.put("locCode", "");
        server.table("trays").add(tray);
        return tray;
    }

    /** rf/instorageDelivery: a tray with pieces on it is received (20) and gets its suggested location. */
    public static Object finish(IwmsServer server, JSONObject req, Object answer) {
        String trayNo = req.getString("trackNo");
        // the one-piece screen's scans name no tray: as many of the line's pieces on none as the quantity sent go onto the tray
        int left = req.getIntValue("qty");
        for (JSONObject line : empty(req.getString("productCode")) ? new ArrayList<JSONObject>() : lines(server, req.get("orderNo"), req.getString("productCode"))) {
            for (JSONObject scan : server.rows("rkScans", "orderNo", line.getString("orderNo"))) {
                if (left > 0 && line.getString("productCode").equals(scan.getString("productCode")) && empty(scan.getString("trackNo"))) {
                    scan.put("trackNo", trayNo);
                    left -= scan.getIntValue("qty");
                }
            }
        }
        List<JSONObject> pieces = server.rows("rkScans", "trackNo", trayNo);
        if (empty(trayNo) || pieces.isEmpty()) {
            return IwmsServer.fail("托盘未收货");
        }
        JSONObject tray = tray(server, trayNo, lines(server, pieces.get(0).get("orderNo"), pieces.get(0).getString("productCode")).get(0), req);
        tray.put("status", "30".equals(tray.getString("status")) ? "30" : "20");
        tray.put("suggestLoc", suggestion(server, tray));
        return IwmsServer.ok("收货完成");
    }

    /** The tray's recommended location, else the first free location of its area. */
    private static String suggestion(IwmsServer server, JSONObject tray) {
        for (JSONObject recommended : server.rows("recommends", "trayNo", tray.getString("trayNo"))) {
            return recommended.getString("recommendLocation");
        }
        for (JSONObject loc : server.rows("locations", "areaCode", tray.getString("areaCode"))) {
            if ("0".equals(loc.getString("locStatus"))) {
                return loc.getString("locCode");
            }
        }
        return "";
    }

    /** rf/instoragePutway: a known tray goes onto the location, which is then taken, and its recommendation is put away. */
    public static Object putAway(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> trays = server.rows("trays", "trayNo", req.getString("trayNo"));
        String loc = req.getString("locCode");
        JSONObject a = trays.isEmpty() ? IwmsServer.fail("托盘不存在") : IwmsServer.ok("操作成功");
        a.put("success", !trays.isEmpty());
        a.put("resultCode", trays.isEmpty() ? "500" : "200");
        a.put("resultMsg", trays.isEmpty() ? "托盘不存在" : "上架成功");
        for (JSONObject tray : trays) {
            tray.put("status", "30");
            tray.put("locCode", loc);
            server.rows("locations", "locCode", loc).forEach(l -> l.put("locStatus", "1"));
            for (JSONObject recommended : server.rows("recommends", "trayNo", tray.getString("trayNo"))) {
                recommended.put("putAwayStatus", "1");
                recommended.put("realPutAwayLocation", loc);
            }
        }
        return a;
    }

    /**
     * rf/instorageLoadDetail: each scan in the state of its tray (10 receiving, 20 received, 30 put away), with its
     * line's fields, the line's expected (ygcj) and received (yicj) pieces and the material's description.
     */
    public static Object detail(IwmsServer server, JSONObject req, Object answer) {
        for (Object o : ((JSONObject) answer).getJSONArray("result")) {
            JSONObject scan = (JSONObject) o;
            List<JSONObject> lines = lines(server, scan.get("orderNo"), scan.getString("productCode"));
            if (!lines.isEmpty()) {
                JSONObject line = lines.get(0);
                line.forEach(scan::putIfAbsent);
                scan.put("productDesc", or(line.getString("productDesc"), line.getString("productName")));
                scan.put("ygcj", line.getIntValue("qty"));
                scan.put("yicj", received(server, line));
            }
            List<JSONObject> tray = server.rows("trays", "trayNo", scan.get("trackNo"));
            scan.put("status", tray.isEmpty() ? "10" : tray.get(0).getString("status"));
        }
        return answer;
    }

    /** rf/instorageLoadDetailwsj: the trays waiting for put-away (those put away are done). */
    public static Object waiting(IwmsServer server, JSONObject req, Object answer) {
        ((JSONObject) answer).getJSONArray("result").removeIf(tray -> "30".equals(((JSONObject) tray).getString("status")));
        return answer;
    }

    /** rf/operateTray: an SN split onto a tray not known yet opens it, as the tray it came from. */
    public static Object moved(IwmsServer server, JSONObject req, Object answer) {
        String to = req.getString("newTrayNo");
        for (JSONObject from : server.rows("trays", "trayNo", req.getString("trayNo"))) {
            if (server.rows("trays", "trayNo", to).isEmpty()) {
                JSONObject tray = (JSONObject) from.clone();
                tray.put("trayNo", to);
                tray.put("trackNo", to);
                server.table("trays").add(tray);
            }
        }
        return answer;
    }

    /**
     * rf/orderPost: a receiving order all received, or partly with the partial accounting agreed (the reasons
     * chosen kept on their lines), is posted (30); partly received, it answers M with what is short. Any other
     * order is a pick order (CK posts on this path too): posted once picking is done.
     */
    public static Object post(IwmsServer server, JSONObject req, Object answer) {
        List<JSONObject> lines = lines(server, req.get("orderNo"), null);
        if (lines.isEmpty()) {
            return pickPost(server, req);
        }
        JSONArray lacking = new JSONArray();
        for (JSONObject info : counted(server, lines)) {
            if (info.getIntValue("ysQty") < info.getIntValue("qty")) {
                info.put("productDescZh", or(info.getString("productName"), info.getString("productDesc")));
                lacking.add(info);
            }
        }
        if (!lacking.isEmpty() && !"1".equals(req.getString("isAgreePartialAcc"))) {
            JSONObject partial = new JSONObject(true);
            partial.put("status", "M");
            partial.put("msg", "部分收货，请选择差异原因");
            partial.put("reason", server.table("postReasons"));
            partial.put("orderInfo", lacking);
            return partial;
        }
        JSONArray chosen = req.getJSONArray("odsOrderInDTOList");
        for (JSONObject line : lines) {
            line.put("orderStatus", "30");
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                JSONObject dto = chosen.getJSONObject(i);
                if (line.getString("orderNo").equals(dto.getString("orderNo")) && line.getString("productCode").equals(dto.getString("productCode"))) {
                    line.put("add8", dto.getString("add8Temp"));
                }
            }
        }
        return IwmsServer.ok("记账成功");
    }

    private static Object pickPost(IwmsServer server, JSONObject req) {
        JSONArray posted = new JSONArray();
        for (JSONObject order : server.rows("ckOrders", "orderNo", req.get("orderNo"))) {
            if ("拣货完成".equals(order.getString("status"))) {
                order.put("status", "已记账");
                posted.add(order);
            }
        }
        if (posted.isEmpty()) {
            return IwmsServer.fail("未拣货完成，不能记账");
        }
        JSONObject ok = IwmsServer.ok("操作成功");
        ok.put("result", posted);
        return ok;
    }
}
