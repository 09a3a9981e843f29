/*
 * Static lookup tables for order-number types, held as enums of display title, code and, for most,
 * a string of warehouse types where the type applies. Title lists and code lists filtered by the
 * same warehouse type line up by index, since both follow enum declaration order, so a position
 * found in one selects the matching entry in the other. Title-to-code helpers scan every constant
 * of one enum without filtering. Further helpers match display text against code-plus-name pairs
 * in JSON arrays, and getRequestParams turns comma-separated scanned text into request fields,
 * reading two-character prefixes to choose the order type.
 */
package com.alverix.iwms.scan.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeUtil {


    /**
     * Codes in declaration order, PCD then PPI, matching getRecheckOrderTypeTextList position for
     * position.
     */
    public static List<String> getRecheckOrderTypeCodeList() {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.RecheckOrderTypeEnums[] values = OrderTypeUtil.RecheckOrderTypeEnums.values();
        for (OrderTypeUtil.RecheckOrderTypeEnums orderTypeEnum : values) {
            dataList.add(orderTypeEnum.getCode());
        }
        return dataList;
    }

    public static List<String> getRecheckOrderTypeTextList() {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.RecheckOrderTypeEnums[] values = OrderTypeUtil.RecheckOrderTypeEnums.values();
        for (OrderTypeUtil.RecheckOrderTypeEnums orderTypeEnum : values) {
            dataList.add(orderTypeEnum.getTitle());
        }
        return dataList;
    }

    /**
     * Returns the position of the code in getRecheckOrderTypeCodeList, so "ppi" gives 1; an
     * unknown or null code gives -1, because equals is called on each list element rather than on
     * the argument.
     */
    public static int getRecheckOrderTypeCodeIndex(String orderTypeCode) {
        List<String> dataList = OrderTypeUtil.getRecheckOrderTypeCodeList();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(orderTypeCode)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Recheck order types; unlike the other enums they carry no warehouse types, and their codes
     * are lower case.
     */
    public enum RecheckOrderTypeEnums {
        PCD("配车单号", "pcd"),
        PPI("复核单号", "ppi");
        private String title;
        private String code;

        RecheckOrderTypeEnums(String title, String code) {
            this.title = title;
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Exact, case-sensitive match on the title, so PPI's title gives "ppi"; no match, including a
     * null argument, yields an empty string.
     */
    public static String getRecheckOrderTypeCode(String orderType) {
        OrderTypeUtil.RecheckOrderTypeEnums[] values = OrderTypeUtil.RecheckOrderTypeEnums.values();
        for (OrderTypeUtil.RecheckOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getTitle().equals(orderType)) {
                return orderTypeEnum.getCode();
            }
        }
        return "";
    }


    /**
     * Reverse of getRecheckOrderTypeCode: "pcd" gives PCD's title, and an unknown code gives an
     * empty string.
     */
    public static String getRecheckOrderType(String orderCode) {
        OrderTypeUtil.RecheckOrderTypeEnums[] values = OrderTypeUtil.RecheckOrderTypeEnums.values();
        for (OrderTypeUtil.RecheckOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getCode().equals(orderCode)) {
                return orderTypeEnum.getTitle();
            }
        }
        return "";
    }


    //根据锁 对应的 仓库类型拿取 当前仓库类型下对应的 入库单据类型
    public static List<String> getInOrderTypeCodeList(String whType) {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.InOrderTypeEnums[] values = OrderTypeUtil.InOrderTypeEnums.values();
        for (OrderTypeUtil.InOrderTypeEnums orderTypeEnum : values) {
            // A substring test on the whTypes string, not a split, so "20" matches "10,40,20,70",
            // and CCH's space-separated list matches in the same way as the comma-separated ones;
            // a null whType makes contains throw NullPointerException.
            if (orderTypeEnum.getWhTypes().contains(whType)) {
                dataList.add(orderTypeEnum.getCode());
            }
        }
        return dataList;
    }

    //根据锁 对应的 仓库类型拿取 当前仓库类型下对应的 入库单据类型
    public static List<String> getInOrderTypeTextList(String whType) {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.InOrderTypeEnums[] values = OrderTypeUtil.InOrderTypeEnums.values();
        for (OrderTypeUtil.InOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getWhTypes().contains(whType)) {
                dataList.add(orderTypeEnum.getTitle());
            }
        }
        return dataList;
    }

    /**
     * The second argument is compared with the titles from getInOrderTypeTextList, not with codes;
     * for whType "70" that list holds PCD's title and then CCH's, so CCH's title gives 1.
     */
    public static int getInOrderTypeTextIndex(String whType, String orderTypeCode) {
        List<String> dataList = OrderTypeUtil.getInOrderTypeTextList(whType);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(orderTypeCode)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Same search over getInOrderTypeCodeList; for whType "70" the codes are PCD and CCH, so "CCH"
     * gives 1, and "YD", which is filtered out, gives -1.
     */
    public static int getInOrderTypeCodeIndex(String whType, String orderTypeCode) {
        List<String> dataList = OrderTypeUtil.getInOrderTypeCodeList(whType);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(orderTypeCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inbound order types; whTypes lists the warehouse types under which each type is offered, and
     * the filtering methods read it only through contains.
     */
    public enum InOrderTypeEnums {

        PCD("配车单", "PCD", "10,40,20,70"),
        CCH("车次号", "CCH", "10 40 20 70"),
        YD("运单", "YD", "10,40,20"),
        JHD("交货单", "JHD", "10,20"),
        TD("提单", "TD", "10,40,20"),
        THD("提货单", "THD", "10,20"),
        WMSD("WMS单", "WMSD", "10,40,20"),
        KDD("快递单", "KDD", "10,40,20"),
        JPD("集配单", "JPD", "10,40,20"),
        JIHD("拣货单", "JIHD", "10,20"),
        YYD("不良品预约单", "YYD", "10,20"),
        LBX("来源单号", "LBX", "10,20"),
        MQ("面签单号", "MQ", "10,40"),

        DDDH("倒短单号","DDDH","10,40");

        private String title;
        private String code;
        private String whTypes;

        InOrderTypeEnums(String title, String code, String whTypes) {
            this.title = title;
            this.code = code;
            this.whTypes = whTypes;
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public String getWhTypes() {
            return whTypes;
        }
    }

    /**
     * Title lookup across every inbound constant regardless of warehouse type; returns an empty
     * string when the title is absent.
     */
    public static String getInOrderTypeCode(String orderType) {
        OrderTypeUtil.InOrderTypeEnums[] values = OrderTypeUtil.InOrderTypeEnums.values();
        for (OrderTypeUtil.InOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getTitle().equals(orderType)) {
                return orderTypeEnum.getCode();
            }
        }
        return "";
    }
    /**
     * Reserved inbound types, each tagged only with warehouse type 70; for whType "70" the
     * filtered lists hold TD, MQ and KDD in that order, and for "10" they are empty.
     */
    public enum InReserveOrderTypeEnums {
        TD("提单", "TD", "70"),
        MQ("面签单号", "MQ", "70"),
        KDD("快递单", "KDD", "70");

        private String title;
        private String code;
        private String whTypes;

        InReserveOrderTypeEnums(String title, String code, String whTypes) {
            this.title = title;
            this.code = code;
            this.whTypes = whTypes;
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public String getWhTypes() {
            return whTypes;
        }
    }
    /**
     * Maps a reserved title to its code, so MQ's title gives "MQ"; an unknown title gives an empty
     * string.
     */
    public static String getInReserveOrderTypeCode(String orderType) {
        OrderTypeUtil.InReserveOrderTypeEnums[] values = OrderTypeUtil.InReserveOrderTypeEnums.values();
        for (OrderTypeUtil.InReserveOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getTitle().equals(orderType)) {
                return orderTypeEnum.getCode();
            }
        }
        return "";
    }

    public static List<String> getInReserveOrderTypeCodeList(String whType) {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.InReserveOrderTypeEnums[] values = OrderTypeUtil.InReserveOrderTypeEnums.values();
        for (OrderTypeUtil.InReserveOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getWhTypes().contains(whType)) {
                dataList.add(orderTypeEnum.getCode());
            }
        }
        return dataList;
    }

    public static List<String> getInReserveOrderTypeTextList(String whType) {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.InReserveOrderTypeEnums[] values = OrderTypeUtil.InReserveOrderTypeEnums.values();
        for (OrderTypeUtil.InReserveOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getWhTypes().contains(whType)) {
                dataList.add(orderTypeEnum.getTitle());
            }
        }
        return dataList;
    }

    /**
     * Like getInOrderTypeTextIndex, but over the reserved titles; the argument is again matched
     * against titles.
     */
    public static int getInReserveOrderTypeTextIndex(String whType, String orderTypeCode) {
        List<String> dataList = OrderTypeUtil.getInReserveOrderTypeTextList(whType);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(orderTypeCode)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * For whType "70" the codes are TD, MQ and KDD, so "KDD" gives 2.
     */
    public static int getInReserveOrderTypeCodeIndex(String whType, String orderTypeCode) {
        List<String> dataList = OrderTypeUtil.getInReserveOrderTypeCodeList(whType);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(orderTypeCode)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Outbound types; two rows reuse another row's code, JIHED sharing "JPD" and QHD sharing
     * "THD", so in this enum a code alone does not identify a single row, while the titles do.
     */
    public enum OutOrderTypeEnums {

        PCD("配车单", "PCD", "10,40,20,70"),
        YD("运单", "YD", "10,40,20"),
        JHD("交货单", "JHD", "10,20"),
        TD("提单", "TD", "10,40,20,70"),
        THD("提货单", "THD", "10,20"),
        WMSD("WMS单", "WMSD", "10,40,20,70"),
        KDD("快递单", "KDD", "10,20"),
        JPD("集配单", "JPD", "10,20"),
        JIHED("集合单", "JPD", "40,20"),
        QHD("取货单", "THD", "40"),

        JIHD("拣货单", "JIHD", "10,20,70"),
        YYD("不良品预约单", "YYD", "10,20"),
        LBX("来源单号", "LBX", "10,20"),
        MQ("面签单号", "MQ", "10,40"),
        TEL("手机号", "TEL", "70");


        private String title;
        private String code;
        private String whTypes;

        OutOrderTypeEnums(String title, String code, String whTypes) {
            this.title = title;
            this.code = code;
            this.whTypes = whTypes;
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public String getWhTypes() {
            return whTypes;
        }
    }

    /**
     * For whType "40" the result is PCD, YD, TD, WMSD, JPD, THD, MQ, where JPD and THD come from
     * the JIHED and QHD rows.
     */
    public static List<String> getOutOrderTypeCodeList(String whType) {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.OutOrderTypeEnums[] values = OrderTypeUtil.OutOrderTypeEnums.values();
        for (OrderTypeUtil.OutOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getWhTypes().contains(whType)) {
                dataList.add(orderTypeEnum.getCode());
            }
        }
        return dataList;
    }

    public static List<String> getOutOrderTypeTextList(String whType) {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.OutOrderTypeEnums[] values = OrderTypeUtil.OutOrderTypeEnums.values();
        for (OrderTypeUtil.OutOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getWhTypes().contains(whType)) {
                dataList.add(orderTypeEnum.getTitle());
            }
        }
        return dataList;
    }

    /**
     * Titles are distinct, so this search can tell JIHED and JPD apart, which the code index
     * cannot.
     */
    public static int getOutOrderTypeTextIndex(String whType, String orderTypeCode) {
        List<String> dataList = OrderTypeUtil.getOutOrderTypeTextList(whType);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(orderTypeCode)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns the first position of the code: for whType "20" the list holds "JPD" at 7 from the
     * JPD row and again at 8 from JIHED, so "JPD" gives 7.
     */
    public static int getOutOrderTypeCodeIndex(String whType, String orderTypeCode) {
        List<String> dataList = OrderTypeUtil.getOutOrderTypeCodeList(whType);
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(orderTypeCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects every inbound code in declaration order, ignoring whTypes, so outbound-only TEL and
     * the recheck codes are not included.
     */
    public static List<String> getSupportedOrderTypeCode() {
        List<String> dataList = new ArrayList<>();
        OrderTypeUtil.InOrderTypeEnums[] values = OrderTypeUtil.InOrderTypeEnums.values();
        for (OrderTypeUtil.InOrderTypeEnums orderTypeEnum : values) {
            dataList.add(orderTypeEnum.getCode());
        }
        return dataList;
    }

    /**
     * Title lookup over outbound types; JIHED's title gives "JPD" and QHD's gives "THD".
     */
    public static String getOutOrderTypeCode(String orderType) {
        OrderTypeUtil.OutOrderTypeEnums[] values = OrderTypeUtil.OutOrderTypeEnums.values();
        for (OrderTypeUtil.OutOrderTypeEnums orderTypeEnum : values) {
            if (orderTypeEnum.getTitle().equals(orderType)) {
                return orderTypeEnum.getCode();
            }
        }
        return "";
    }

    /**
     * Finds the element whose handoverCode and handoverName, joined with no separator, equal the
     * given text, so code "H01" with name "Gate" matches "H01Gate"; returns -1 when no element
     * matches.
     */
    public static int getHandoverTextIndex(JSONArray jsonArray, String handover) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String handoverName = jsonObject.getString("handoverName");
            if (handover.equals(jsonObject.getString("handoverCode") + handoverName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same match as getHandoverTextIndex, but returns the first matching element's handoverCode,
     * or an empty string.
     */
    public static String getHandoverCode(JSONArray jsonArray, String handover) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String handoverName = jsonObject.getString("handoverName");
            String handoverCode = jsonObject.getString("handoverCode");
            if (handover.equals(handoverCode + handoverName)) {
                return handoverCode;
            }
        }
        return "";
    }

    /**
     * Matches workareaCode followed directly by workareaName, so "W1" with "Pick" matches
     * "W1Pick"; returns -1 when no element matches.
     */
    public static int getWorkAreaTextIndex(JSONArray jsonArray, String workArea) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String workareaName = jsonObject.getString("workareaName");
            if (workArea.equals(jsonObject.getString("workareaCode") + workareaName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the workareaCode of the first matching element, or an empty string.
     */
    public static String getWorkAreaCode(JSONArray jsonArray, String workArea) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String workareaName = jsonObject.getString("workareaName");
            String workareaCode = jsonObject.getString("workareaCode");
            if (workArea.equals(workareaCode + workareaName)) {
                return workareaCode;
            }
        }
        return "";
    }


    /**
     * Here the workArea argument holds dockCode and userDefined1 joined by a hyphen, so "D03" with
     * "North" matches "D03-North" and returns "D03"; an empty string means no match.
     */
    public static String getDockAreaCode(JSONArray jsonArray, String workArea) {
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String dockCode=jsonObject.getString("dockCode");
            //站台名称
            String userDefined1 = jsonObject.getString("userDefined1");
            if (workArea.equals(dockCode+ "-"+userDefined1)) {
                return dockCode;
            }
        }
        return "";
    }


    /*
     *该方法用于单号的特殊处理
     * YD10位 不足前面补0
     * YD去掉T开头的单号的T
     * return JSONObject
     */
    public static JSONObject getRequestParams(String workCode, String orderType) {
        JSONArray jsonArray = new JSONArray();
        StringBuilder base=new StringBuilder();
        // Each comma-separated piece becomes one entry of orderNo and one segment of text, in
        // input order.
        String[] workCodes = workCode.split(",");
        for (String str : workCodes) {
            str = str.trim();
            // Pieces of two characters or fewer skip both the prefix handling and the YD padding,
            // so "12" is sent unchanged even when orderType is YD.
            if (str.length() > 2) {
                // orderType is shared across the loop: a prefix on one piece changes the type
                // applied to later unprefixed pieces and the type returned, so "+Y123,456" with
                // orderType PCD yields "0000000123" and "0000000456" with type YD. An unrecognised
                // two-character start leaves both the piece and the type as they are.
                switch (str.substring(0, 2)) {
                    case "+J":
                        //集配单号
                        str = str.substring(2);
                        orderType = "JPD";
                        break;
                    case "+M":
                        //面签单号
                        str = str.substring(2);
                        orderType = "MQ";
                        break;
                    case "+B":
                        //不良品预约单
                        str = str.substring(2);
                        orderType = "YYD";
                        break;
                    case "+K":
                        //快递单号
                        str = str.substring(2);
                        orderType = "KDD";
                        break;
                    case "+H":
                        //交货单号
                        str = str.substring(2);
                        orderType = "JHD";
                        break;
                    case "+A":
                        //提货单号
                        str = str.substring(2);
                        orderType = "THD";
                        break;
                    case "+Y":
                        str = str.substring(2);
                        orderType = "YD";
                        break;
                    case "+T":
                        //提单号
                        str = str.substring(2);
                        orderType = "TD";
                        break;
                    case "+P":
                        // A piece such as "+P123+Y456" carries a PCD number followed by a YD
                        // number; yIndex > 2 requires at least one character between the two
                        // prefixes.
                        int yIndex = str.indexOf("+Y");
                        if (yIndex > 2) {
                            //配车单配运单，按运单查询时保留运单类型
                            if ("YD".equals(orderType)) {
                                // With orderType YD the part after "+Y" is kept, and the break
                                // skips the PCD assignment, so "+P123+Y456" becomes "0000000456"
                                // with type YD.
                                str = str.substring(yIndex + 2);
                                break;
                            } else {
                                // Otherwise the part between the prefixes is kept and the type
                                // becomes PCD, so the same input yields "123".
                                str = str.substring(2, yIndex);
                            }

                        } else {
                            // "+P" with no later "+Y" only drops the prefix; the type still
                            // becomes PCD below.
                            str = str.substring(2);
                        }
                        orderType = "PCD";
                        break;
                }
                // Runs after the switch, so it also covers unprefixed pieces whenever the incoming
                // or an earlier-set type is YD.
                if ("YD".equals(orderType)) {
                    // A leading T is dropped before padding: "T12345" becomes "12345", then
                    // "0000012345".
                    if ("T".equals(str.substring(0, 1))) {
                        str = str.substring(1);
                    }
                    if (str.length() < 10) {
                        // %10s right-aligns the piece in a field of 10 with spaces, and replace
                        // turns every space into 0; pieces of 10 or more characters are left as
                        // they are.
                        str = String.format("%10s", str).replace(" ", "0");
                    }
                }
            }
            jsonArray.add(str);
            base.append(str).append(",");
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", jsonArray);
        // The returned orderType is its value after the last piece, which may differ from the
        // argument.
        jsonObject.put("orderType", orderType);
        // Drops the comma appended after the final piece.
        jsonObject.put("text", base.substring(0,base.length()-1));
        return jsonObject;
    }

}
