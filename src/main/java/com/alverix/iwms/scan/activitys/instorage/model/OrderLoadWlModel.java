/*
 * Carries one order line's product data and scan-check settings as a mutable bean. It holds
 * strings, counters, barcode window positions, code-check rule text, a serial parse rule and two
 * nested lists. Every setter stores its argument unchanged and every getter returns the stored
 * value, so the lists and the rule object are shared by reference with whoever set them. Nothing
 * here checks or links fields; the validity-date, barcode-window and code-rule values are only
 * held for other code to read.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

import java.util.List;

/**
 * No constructor is declared, so a new instance has null references and 0 in every int field. A 0
 * in barbeg, barend, getBar, barUpper or barLower therefore looks the same as a value that was
 * never set.
 */
public class OrderLoadWlModel {

    /**
     * Fixed value returned by the static getSerialversionuid; no instance method reads it.
     */
    private static final long serialVersionUID = 5911270353145905561L;

    private String status;
    /**
     * status, djStatus and sjStatus are three independent strings, and setting one never updates
     * the others.
     */
    private String djStatus;
    private String subDestination;
    private String sjStatus;
    private String orderNo;
    private String batch;
    private String productCode;
    private String productDesc;
    private String packageCode;
    private String productStatus;
    private String plCode;
    private String custCode;
    /**
     * ygcj and yicj are ints defaulting to 0; no setter compares or bounds them, so any relation
     * between them is left to callers.
     */
    private int ygcj;
    private int yicj;
    private String trackNo;
    private String unit;
    private String psfsCd;
    /**
     * rksnflag and snflag are separate flags with separate accessors, and neither is derived from
     * the other.
     */
    private String rksnflag;
    private String snflag;
    private String sdfName;
    private String gridGroupCd;
    private String cycleLevel;
    private String shelfArea;
    private String productGroup1;
    /**
     * boxno and orderLoadPcList hold the caller's list objects directly and stay null until set.
     * Changes made through a getter's result alter this instance's contents.
     */
    private List<BoxnoModel> boxno;
    private String cpAttrCd;
    /**
     * isScan is an int, not a boolean, so its accessors are getIsScan and setIsScan, and any int
     * value is accepted.
     */
    private int isScan;
    private String productDescribing;
    private List<ProductModel.OrderLoadPcListDTO> orderLoadPcList;
    /**
     * Kept as free text, so an unset value is null rather than N, and callers must treat the two
     * separately.
     */
    private String validDateControl;//	有效期管控（Y/N)
    /**
     * validDate and instockPeriod are Strings even though they count days, so callers must parse
     * them and handle null or non-numeric text.
     */
    private String validDate;//	有效期有效时间（天）
    private String instockPeriod;// 入库保质期（天）
    /**
     * The underscore in the field name carries into its accessors, getProduct_userdefined3 and
     * setProduct_userdefined3.
     */
    private String product_userdefined3;// 如果有值则校验有效期保质期入库
    private String validDateType; //保质期/有效期（Y/N)
    private String legality;//  整批开窗
    private int barbeg;//起始条码
    private int barend;//结束条码
    /**
     * Because the field itself is named getBar, its accessors come out as getGetBar and setGetBar.
     */
    private int getBar;//获取开窗位数
    private int barUpper;//起始位置
    private int barLower;// 结束位置

    private String prefix;// 商品码定义资料前缀
    private String suffix;// 商品码定义资料后缀
    private String gzdesc; // 商品码校验规则描述
    private String middleChar;// 商品码校验规则中间固定字符
    private String illegalChar; // 商品码校验规则非法字符
    private String bolExp;// 首位字符 sn87商品码首位字符是否=STARTWITH()
    /**
     * Keeps the caller's SerialSupplyRule reference as given; it is null until set.
     */
    private SerialSupplyRule supplyRule;// 解析规则
    private String sn69;// 69规则字段
    /**
     * Stored as plain text; this class does not restrict it to the listed values.
     */
    private String flag69;// 是否满足69规则（Y、N、N length reject）
    private String oldProductCode; //旧商品编码
    private String centerCode;//机构
    /**
     * locCode and tdNo are declared last, but their accessors come first in the class.
     */
    private String locCode;
    private String tdNo;

    public String getTdNo() {
        return tdNo;
    }

    public void setTdNo(String tdNo) {
        this.tdNo = tdNo;
    }

    public String getLocCode() {
        return locCode;
    }

    public void setLocCode(String locCode) {
        this.locCode = locCode;
    }

    public String getDjStatus() {
        return djStatus;
    }

    public void setDjStatus(String djStatus) {
        this.djStatus = djStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubDestination() {
        return subDestination;
    }

    public void setSubDestination(String subDestination) {
        this.subDestination = subDestination;
    }

    public String getSjStatus() {
        return sjStatus;
    }

    public void setSjStatus(String sjStatus) {
        this.sjStatus = sjStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getPlCode() {
        return plCode;
    }

    public void setPlCode(String plCode) {
        this.plCode = plCode;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public int getYgcj() {
        return ygcj;
    }

    public void setYgcj(int ygcj) {
        this.ygcj = ygcj;
    }

    public int getYicj() {
        return yicj;
    }

    public void setYicj(int yicj) {
        this.yicj = yicj;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRksnflag() {
        return rksnflag;
    }

    public void setRksnflag(String rksnflag) {
        this.rksnflag = rksnflag;
    }

    public String getSnflag() {
        return snflag;
    }

    public void setSnflag(String snflag) {
        this.snflag = snflag;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getPsfsCd() {
        return psfsCd;
    }

    public void setPsfsCd(String psfsCd) {
        this.psfsCd = psfsCd;
    }

    public String getSdfName() {
        return sdfName;
    }

    public void setSdfName(String sdfName) {
        this.sdfName = sdfName;
    }

    public String getGridGroupCd() {
        return gridGroupCd;
    }

    public void setGridGroupCd(String gridGroupCd) {
        this.gridGroupCd = gridGroupCd;
    }

    public String getCycleLevel() {
        return cycleLevel;
    }

    public void setCycleLevel(String cycleLevel) {
        this.cycleLevel = cycleLevel;
    }

    public String getShelfArea() {
        return shelfArea;
    }

    public void setShelfArea(String shelfArea) {
        this.shelfArea = shelfArea;
    }

    public String getProductGroup1() {
        return productGroup1;
    }

    public void setProductGroup1(String productGroup1) {
        this.productGroup1 = productGroup1;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public List<BoxnoModel> getBoxno() {
        return boxno;
    }

    public void setBoxno(List<BoxnoModel> boxno) {
        this.boxno = boxno;
    }

    public String getCpAttrCd() {
        return cpAttrCd;
    }

    public void setCpAttrCd(String cpAttrCd) {
        this.cpAttrCd = cpAttrCd;
    }

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public String getProductDescribing() {
        return productDescribing;
    }

    public void setProductDescribing(String productDescribing) {
        this.productDescribing = productDescribing;
    }

    /**
     * Returns the stored list itself, or null if never set; no copy is made.
     */
    public List<ProductModel.OrderLoadPcListDTO> getOrderLoadPcList() {
        return orderLoadPcList;
    }

    /**
     * Stores the reference given, so later changes to that list show through getOrderLoadPcList.
     */
    public void setOrderLoadPcList(List<ProductModel.OrderLoadPcListDTO> orderLoadPcList) {
        this.orderLoadPcList = orderLoadPcList;
    }

    public String getValidDateControl() {
        return validDateControl;
    }

    public void setValidDateControl(String validDateControl) {
        this.validDateControl = validDateControl;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getInstockPeriod() {
        return instockPeriod;
    }

    public void setInstockPeriod(String instockPeriod) {
        this.instockPeriod = instockPeriod;
    }

    public String getProduct_userdefined3() {
        return product_userdefined3;
    }

    public void setProduct_userdefined3(String product_userdefined3) {
        this.product_userdefined3 = product_userdefined3;
    }

    public String getValidDateType() {
        return validDateType;
    }

    public void setValidDateType(String validDateType) {
        this.validDateType = validDateType;
    }

    public String getLegality() {
        return legality;
    }

    public void setLegality(String legality) {
        this.legality = legality;
    }

    public int getBarbeg() {
        return barbeg;
    }

    public void setBarbeg(int barbeg) {
        this.barbeg = barbeg;
    }

    public int getBarend() {
        return barend;
    }

    public void setBarend(int barend) {
        this.barend = barend;
    }

    public int getGetBar() {
        return getBar;
    }

    public void setGetBar(int getBar) {
        this.getBar = getBar;
    }

    public int getBarUpper() {
        return barUpper;
    }

    public void setBarUpper(int barUpper) {
        this.barUpper = barUpper;
    }

    public int getBarLower() {
        return barLower;
    }

    public void setBarLower(int barLower) {
        this.barLower = barLower;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getGzdesc() {
        return gzdesc;
    }

    public void setGzdesc(String gzdesc) {
        this.gzdesc = gzdesc;
    }

    public String getMiddleChar() {
        return middleChar;
    }

    public void setMiddleChar(String middleChar) {
        this.middleChar = middleChar;
    }

    public String getIllegalChar() {
        return illegalChar;
    }

    public void setIllegalChar(String illegalChar) {
        this.illegalChar = illegalChar;
    }

    public String getBolExp() {
        return bolExp;
    }

    public void setBolExp(String bolExp) {
        this.bolExp = bolExp;
    }

    public SerialSupplyRule getSupplyRule() {
        return supplyRule;
    }

    public void setSupplyRule(SerialSupplyRule supplyRule) {
        this.supplyRule = supplyRule;
    }

    public String getSn69() {
        return sn69;
    }

    public void setSn69(String sn69) {
        this.sn69 = sn69;
    }

    public String getFlag69() {
        return flag69;
    }

    public void setFlag69(String flag69) {
        this.flag69 = flag69;
    }

    public String getOldProductCode() {
        return oldProductCode;
    }

    public void setOldProductCode(String oldProductCode) {
        this.oldProductCode = oldProductCode;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    /**
     * Static, so it needs no instance, and it returns the same constant on every call.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
