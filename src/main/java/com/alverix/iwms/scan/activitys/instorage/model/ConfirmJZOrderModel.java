/*
 * Carries one order line as a mutable bean: each setter stores the given reference unchanged and
 * each getter returns it, with no validation, conversion or computed values. Every field is a
 * String, Integer or Object reference, so an instance made with the implicit no-argument
 * constructor reads null everywhere until its setters run. Fields never affect one another, even
 * where names pair up, such as a date with its Begin and End fields or add10 with add10Temp.
 * Unlike CchListModel in the same package it does not implement Serializable, and it overrides
 * neither equals nor hashCode, so two instances with identical values stay distinct in a HashSet.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

public class ConfirmJZOrderModel {

    /**
     * rowId is an Integer, so a row never given an id reads back as null, and unboxing it, as in
     * int id = model.getRowId(), throws NullPointerException.
     */
    private Integer rowId;
    /**
     * productCode has the same name and type as CchListModel's productCode, so it passes straight
     * across with no conversion, unlike order3, order4 and qty.
     */
    private String productCode;
    private String productDescZh;
    private String productStatus;
    private String custCode;
    private String orderNo;
    private String orderType;
    private String orderSourceSys;
    private String productGroupCode;
    /**
     * omsOrderNo is typed Object while its neighbour omsOrderItem is a String. A cast such as
     * (String) model.getOmsOrderNo() throws ClassCastException if another type was stored, so
     * check the runtime type first.
     */
    private Object omsOrderNo;
    private String omsOrderItem;
    private String unit;
    /**
     * qty, ysQty and the Object field qut are three separate values. After setQty(10) and
     * setYsQty(4) both numbers are kept, but no difference of 6 is stored or computed, and either
     * may still be null.
     */
    private Integer qty;
    private String orderItem;
    private String scFlag;
    /**
     * The audit-style fields here and below are Object, so callers must cast them to whatever type
     * was put in. The class itself never reads or compares them.
     */
    private Object createdBy;
    private Object createdDate;
    private Object lastUpdBy;
    private Object lastUpdDate;
    private String ywlyCd;
    private String zxCd;
    /**
     * orderNoList and orderSnList are plain Object rather than List, so no collection or element
     * type is enforced. The setter keeps the caller's reference without copying, so later changes
     * to a mutable object passed in show through the getter.
     */
    private Object orderNoList;
    private Object orderSnList;
    private Object signpaperFlag;
    private Object sscCd;
    private Object cpFlag;
    private Object packageCode;
    /**
     * add10Temp and add10 are separate Strings, and nothing copies one into the other. Code that
     * sets add10 and then reads add10Temp gets null unless both were set.
     */
    private String add10Temp;
    private Object sfcCd;
    private Object djStatus;
    /**
     * djGzTime, djGzTimeBegin and djGzTimeEnd are independent Object fields. Nothing checks that
     * Begin precedes End or that djGzTime lies between them, and any such check needs a cast to a
     * comparable type. The yckDate, orderDate, createdDate and lastUpdDate groups follow the same
     * pattern.
     */
    private Object djGzTime;
    private Object djGzTimeBegin;
    private Object djGzTimeEnd;
    private Integer ysQty;
    private Object gridGroupCd;
    private Object qxFlag;
    private Object chCd;
    private Object cdCd;
    private Object kcddCd;
    private String cpRef4;
    private String add10;
    /**
     * add8 is an Object but add8Temp is a String, so moving a value from add8 needs a cast or
     * conversion. String.valueOf on a null add8 gives the four-letter text "null", not a null
     * reference.
     */
    private Object add9;
    private Object add8;
    private String add8Temp;
    private Object add7;
    private Object add6;
    private Object add5;
    private Object add4;
    private Object add3;
    private Object add2;
    private Object add1;
    /**
     * Of order1 to order10 only order2 is a String. CchListModel types order1, order3 and order4
     * as String, so copying those three from here needs a checked cast or a conversion.
     */
    private Object order10;
    private Object order9;
    private Object order8;
    private Object order7;
    private Object order6;
    private Object order5;
    private Object order4;
    private Object order3;
    private String order2;
    private Object order1;
    private String jhlx;
    private Object sdfName;
    private Object ljFlag;
    private Object ljStatus;
    /**
     * tdFlag is a String while tdColumn and tdColumnNo are Object. None is derived from another,
     * so each must be set on its own.
     */
    private String tdFlag;
    private Object tdColumn;
    private Object tdColumnNo;
    private String qualityFlag;
    /**
     * overRate and overFlag are stored separately. No code here sets the flag from the rate, so a
     * caller that changes one must update the other itself if the two must agree.
     */
    private Object overRate;
    private String overFlag;
    private String tsType;
    /**
     * categoryReason, littleReason and bigReason are unrelated Object slots. Setting one neither
     * fills nor clears the others.
     */
    private Object categoryReason;
    private Object littleReason;
    private Object bigReason;
    private Object activeFlag;
    private Object yckDate;
    private Object yckDateBegin;
    private Object yckDateEnd;
    private Object plCode;
    private Object psfsCd;
    private Object orderDate;
    private Object orderDateBegin;
    private Object orderDateEnd;
    private Object schema;
    private Object centerCode;
    private Object subDestination;
    private Object cpRef6;
    private Object regionCode;
    private Object merchantCode;
    private Object lastUpdDateBegin;
    private Object lastUpdDateEnd;
    private Object createdDateBegin;
    private Object createdDateEnd;
    /**
     * qut is its own Object field, distinct from the Integer qty. getQut() and getQty() return
     * different stored values and are easy to swap by mistake.
     */
    private Object qut;
    /**
     * whType is Object while whCode is a String. Nothing links the two, so a code may be present
     * with a null type or the reverse.
     */
    private Object whType;
    private String whCode;
    private Object cdName;
    private Object goodsBindFlag;

    /**
     * Accessors do not follow field order. Each getter returns exactly the reference its setter
     * last stored, or null if that setter was never called.
     */
    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAdd10() {
        return add10;
    }

    /**
     * Writing add10 leaves add10Temp untouched.
     */
    public void setAdd10(String add10) {
        this.add10 = add10;
    }

    public String getZxCd() {
        return zxCd;
    }

    public void setZxCd(String zxCd) {
        this.zxCd = zxCd;
    }

    public String getOrderSourceSys() {
        return orderSourceSys;
    }

    public void setOrderSourceSys(String orderSourceSys) {
        this.orderSourceSys = orderSourceSys;
    }

    /**
     * The result is an Object, so callers cast it to the stored type before comparing it with
     * orderDateBegin or any other date.
     */
    public Object getOrderDateEnd() {
        return orderDateEnd;
    }

    public void setOrderDateEnd(Object orderDateEnd) {
        this.orderDateEnd = orderDateEnd;
    }

    public String getScFlag() {
        return scFlag;
    }

    public void setScFlag(String scFlag) {
        this.scFlag = scFlag;
    }

    public Object getCreatedDateEnd() {
        return createdDateEnd;
    }

    public void setCreatedDateEnd(Object createdDateEnd) {
        this.createdDateEnd = createdDateEnd;
    }

    public String getProductGroupCode() {
        return productGroupCode;
    }

    public void setProductGroupCode(String productGroupCode) {
        this.productGroupCode = productGroupCode;
    }

    public Object getCdName() {
        return cdName;
    }

    public void setCdName(Object cdName) {
        this.cdName = cdName;
    }

    public Object getSubDestination() {
        return subDestination;
    }

    public void setSubDestination(Object subDestination) {
        this.subDestination = subDestination;
    }

    public Object getLastUpdBy() {
        return lastUpdBy;
    }

    public void setLastUpdBy(Object lastUpdBy) {
        this.lastUpdBy = lastUpdBy;
    }

    public Object getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(Object merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(String orderItem) {
        this.orderItem = orderItem;
    }

    public Object getYckDate() {
        return yckDate;
    }

    public void setYckDate(Object yckDate) {
        this.yckDate = yckDate;
    }

    public Object getPsfsCd() {
        return psfsCd;
    }

    public void setPsfsCd(Object psfsCd) {
        this.psfsCd = psfsCd;
    }

    public Object getLastUpdDateEnd() {
        return lastUpdDateEnd;
    }

    public void setLastUpdDateEnd(Object lastUpdDateEnd) {
        this.lastUpdDateEnd = lastUpdDateEnd;
    }

    public String getTsType() {
        return tsType;
    }

    public void setTsType(String tsType) {
        this.tsType = tsType;
    }

    public Object getCreatedDateBegin() {
        return createdDateBegin;
    }

    public void setCreatedDateBegin(Object createdDateBegin) {
        this.createdDateBegin = createdDateBegin;
    }

    public Object getPlCode() {
        return plCode;
    }

    public void setPlCode(Object plCode) {
        this.plCode = plCode;
    }

    public Object getOrderDateBegin() {
        return orderDateBegin;
    }

    public void setOrderDateBegin(Object orderDateBegin) {
        this.orderDateBegin = orderDateBegin;
    }

    public Object getSchema() {
        return schema;
    }

    public void setSchema(Object schema) {
        this.schema = schema;
    }

    public Object getCpFlag() {
        return cpFlag;
    }

    public void setCpFlag(Object cpFlag) {
        this.cpFlag = cpFlag;
    }

    public Object getLastUpdDate() {
        return lastUpdDate;
    }

    public void setLastUpdDate(Object lastUpdDate) {
        this.lastUpdDate = lastUpdDate;
    }

    public Object getLjFlag() {
        return ljFlag;
    }

    public void setLjFlag(Object ljFlag) {
        this.ljFlag = ljFlag;
    }

    public String getAdd10Temp() {
        return add10Temp;
    }

    /**
     * Writing add10Temp leaves add10 untouched.
     */
    public void setAdd10Temp(String add10Temp) {
        this.add10Temp = add10Temp;
    }

    public Object getLastUpdDateBegin() {
        return lastUpdDateBegin;
    }

    public void setLastUpdDateBegin(Object lastUpdDateBegin) {
        this.lastUpdDateBegin = lastUpdDateBegin;
    }

    public Object getOrderSnList() {
        return orderSnList;
    }

    public void setOrderSnList(Object orderSnList) {
        this.orderSnList = orderSnList;
    }

    public Object getSscCd() {
        return sscCd;
    }

    public void setSscCd(Object sscCd) {
        this.sscCd = sscCd;
    }

    public String getCpRef4() {
        return cpRef4;
    }

    public void setCpRef4(String cpRef4) {
        this.cpRef4 = cpRef4;
    }

    public Object getCpRef6() {
        return cpRef6;
    }

    public void setCpRef6(Object cpRef6) {
        this.cpRef6 = cpRef6;
    }

    public Object getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Object regionCode) {
        this.regionCode = regionCode;
    }

    public Object getWhType() {
        return whType;
    }

    public void setWhType(Object whType) {
        this.whType = whType;
    }

    public Object getOverRate() {
        return overRate;
    }

    public void setOverRate(Object overRate) {
        this.overRate = overRate;
    }

    public Object getLittleReason() {
        return littleReason;
    }

    public void setLittleReason(Object littleReason) {
        this.littleReason = littleReason;
    }

    public Object getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(Object activeFlag) {
        this.activeFlag = activeFlag;
    }

    public Object getKcddCd() {
        return kcddCd;
    }

    public void setKcddCd(Object kcddCd) {
        this.kcddCd = kcddCd;
    }

    public Object getDjStatus() {
        return djStatus;
    }

    public void setDjStatus(Object djStatus) {
        this.djStatus = djStatus;
    }

    public String getTdFlag() {
        return tdFlag;
    }

    public void setTdFlag(String tdFlag) {
        this.tdFlag = tdFlag;
    }

    public Object getGridGroupCd() {
        return gridGroupCd;
    }

    public void setGridGroupCd(Object gridGroupCd) {
        this.gridGroupCd = gridGroupCd;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }

    public Object getOrder9() {
        return order9;
    }

    public void setOrder9(Object order9) {
        this.order9 = order9;
    }

    public Object getOrder8() {
        return order8;
    }

    public void setOrder8(Object order8) {
        this.order8 = order8;
    }

    public Object getSfcCd() {
        return sfcCd;
    }

    public void setSfcCd(Object sfcCd) {
        this.sfcCd = sfcCd;
    }

    public Object getOrder7() {
        return order7;
    }

    public void setOrder7(Object order7) {
        this.order7 = order7;
    }

    public Object getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(Object packageCode) {
        this.packageCode = packageCode;
    }

    public Object getOrder6() {
        return order6;
    }

    public void setOrder6(Object order6) {
        this.order6 = order6;
    }

    public Object getOrder5() {
        return order5;
    }

    public void setOrder5(Object order5) {
        this.order5 = order5;
    }

    public Object getOrder4() {
        return order4;
    }

    /**
     * Accepts any object, including a String, and getOrder4 returns it as Object, so a caller
     * reading it for CchListModel must cast it back.
     */
    public void setOrder4(Object order4) {
        this.order4 = order4;
    }

    public Object getOrder3() {
        return order3;
    }

    public void setOrder3(Object order3) {
        this.order3 = order3;
    }

    public String getOrder2() {
        return order2;
    }

    public void setOrder2(String order2) {
        this.order2 = order2;
    }

    public String getJhlx() {
        return jhlx;
    }

    public void setJhlx(String jhlx) {
        this.jhlx = jhlx;
    }

    public Object getOrder1() {
        return order1;
    }

    public void setOrder1(Object order1) {
        this.order1 = order1;
    }

    public Object getTdColumn() {
        return tdColumn;
    }

    public void setTdColumn(Object tdColumn) {
        this.tdColumn = tdColumn;
    }

    public Object getDjGzTimeEnd() {
        return djGzTimeEnd;
    }

    public void setDjGzTimeEnd(Object djGzTimeEnd) {
        this.djGzTimeEnd = djGzTimeEnd;
    }

    public Object getChCd() {
        return chCd;
    }

    public void setChCd(Object chCd) {
        this.chCd = chCd;
    }

    public Object getCdCd() {
        return cdCd;
    }

    public void setCdCd(Object cdCd) {
        this.cdCd = cdCd;
    }

    public String getQualityFlag() {
        return qualityFlag;
    }

    public void setQualityFlag(String qualityFlag) {
        this.qualityFlag = qualityFlag;
    }

    public Object getAdd9() {
        return add9;
    }

    public void setAdd9(Object add9) {
        this.add9 = add9;
    }

    public Object getLjStatus() {
        return ljStatus;
    }

    public void setLjStatus(Object ljStatus) {
        this.ljStatus = ljStatus;
    }

    public Object getGoodsBindFlag() {
        return goodsBindFlag;
    }

    public void setGoodsBindFlag(Object goodsBindFlag) {
        this.goodsBindFlag = goodsBindFlag;
    }

    public Object getAdd6() {
        return add6;
    }

    public void setAdd6(Object add6) {
        this.add6 = add6;
    }

    public Object getAdd5() {
        return add5;
    }

    public void setAdd5(Object add5) {
        this.add5 = add5;
    }

    public Object getAdd8() {
        return add8;
    }

    public void setAdd8(Object add8) {
        this.add8 = add8;
    }

    public Object getAdd7() {
        return add7;
    }

    public void setAdd7(Object add7) {
        this.add7 = add7;
    }

    public Object getAdd2() {
        return add2;
    }

    public void setAdd2(Object add2) {
        this.add2 = add2;
    }

    public Object getAdd1() {
        return add1;
    }

    public void setAdd1(Object add1) {
        this.add1 = add1;
    }

    public Object getAdd4() {
        return add4;
    }

    public void setAdd4(Object add4) {
        this.add4 = add4;
    }

    public Object getAdd3() {
        return add3;
    }

    public void setAdd3(Object add3) {
        this.add3 = add3;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Object getQxFlag() {
        return qxFlag;
    }

    public void setQxFlag(Object qxFlag) {
        this.qxFlag = qxFlag;
    }

    public String getProductDescZh() {
        return productDescZh;
    }

    public void setProductDescZh(String productDescZh) {
        this.productDescZh = productDescZh;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Object getSdfName() {
        return sdfName;
    }

    public void setSdfName(Object sdfName) {
        this.sdfName = sdfName;
    }

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
    }

    public Integer getQty() {
        return qty;
    }

    /**
     * No range check exists: setQty(-3) is stored as -3 and setQty(null) clears the quantity.
     */
    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Object getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Object orderDate) {
        this.orderDate = orderDate;
    }

    public Object getOrderNoList() {
        return orderNoList;
    }

    public void setOrderNoList(Object orderNoList) {
        this.orderNoList = orderNoList;
    }

    public Object getBigReason() {
        return bigReason;
    }

    public void setBigReason(Object bigReason) {
        this.bigReason = bigReason;
    }

    public Object getQut() {
        return qut;
    }

    public void setQut(Object qut) {
        this.qut = qut;
    }

    public String getOmsOrderItem() {
        return omsOrderItem;
    }

    public void setOmsOrderItem(String omsOrderItem) {
        this.omsOrderItem = omsOrderItem;
    }

    public String getYwlyCd() {
        return ywlyCd;
    }

    public void setYwlyCd(String ywlyCd) {
        this.ywlyCd = ywlyCd;
    }

    public Object getDjGzTime() {
        return djGzTime;
    }

    public void setDjGzTime(Object djGzTime) {
        this.djGzTime = djGzTime;
    }

    public Object getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(Object centerCode) {
        this.centerCode = centerCode;
    }

    public Object getOrder10() {
        return order10;
    }

    public void setOrder10(Object order10) {
        this.order10 = order10;
    }

    public Integer getYsQty() {
        return ysQty;
    }

    /**
     * Like setQty, any Integer is kept as given, including null, zero or a value larger than qty.
     */
    public void setYsQty(Integer ysQty) {
        this.ysQty = ysQty;
    }

    public String getOverFlag() {
        return overFlag;
    }

    public void setOverFlag(String overFlag) {
        this.overFlag = overFlag;
    }

    public Object getYckDateEnd() {
        return yckDateEnd;
    }

    public void setYckDateEnd(Object yckDateEnd) {
        this.yckDateEnd = yckDateEnd;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public Object getYckDateBegin() {
        return yckDateBegin;
    }

    public void setYckDateBegin(Object yckDateBegin) {
        this.yckDateBegin = yckDateBegin;
    }

    public Integer getRowId() {
        return rowId;
    }

    /**
     * Any Integer is accepted. Nothing here makes rowId unique across instances, so two rows may
     * share an id.
     */
    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    public Object getDjGzTimeBegin() {
        return djGzTimeBegin;
    }

    public void setDjGzTimeBegin(Object djGzTimeBegin) {
        this.djGzTimeBegin = djGzTimeBegin;
    }

    /**
     * Returned as Object, unlike getOmsOrderItem, which returns a String.
     */
    public Object getOmsOrderNo() {
        return omsOrderNo;
    }

    public void setOmsOrderNo(Object omsOrderNo) {
        this.omsOrderNo = omsOrderNo;
    }

    public Object getSignpaperFlag() {
        return signpaperFlag;
    }

    public void setSignpaperFlag(Object signpaperFlag) {
        this.signpaperFlag = signpaperFlag;
    }

    public Object getTdColumnNo() {
        return tdColumnNo;
    }

    public void setTdColumnNo(Object tdColumnNo) {
        this.tdColumnNo = tdColumnNo;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getCategoryReason() {
        return categoryReason;
    }

    public void setCategoryReason(Object categoryReason) {
        this.categoryReason = categoryReason;
    }

    public String getAdd8Temp() {
        return add8Temp;
    }

    /**
     * Writing add8Temp does not change add8, which keeps its own separately typed value.
     */
    public void setAdd8Temp(String add8Temp) {
        this.add8Temp = add8Temp;
    }
}
