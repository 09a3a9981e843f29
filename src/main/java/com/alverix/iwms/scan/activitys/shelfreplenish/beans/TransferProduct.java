/*
 * Describes one product line of a transfer: order line, product code, stock status and
 * description, scan codes, location, quantities, and the transfer and owner keys. It implements
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape.
 * Only qty has a default (0); the other fields are null until set, and cpRk and binCode are
 * declared between accessors rather than with the rest.
 */
package com.alverix.iwms.scan.activitys.shelfreplenish.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Adding, removing or retyping fields changes the derived serial version, so a stream written with
 * an earlier field layout fails to deserialize with InvalidClassException.
 */
public class TransferProduct implements Serializable {
    private String orderItem;   //订单行号
    private String productCode;   // 调拨商品编码/商品编码

    private String productStatus;  // 库存状态
    private String productDesc;  // 商品描述
    private String sn69;   // sn69码
    private String storageLocId; // 库位
    /**
     * sn holds one scanned serial while snList gathers many, and nothing here keeps the two in
     * step.
     */
    private String sn;    // 序列号:扫描回车
    private String snProduct; // 单品序列号
    /**
     * Integer, not int: it starts at 0, yet setQty(null) can still make getQty return null, and
     * unboxing that null throws NullPointerException.
     */
    private Integer qty = 0; //非sn数量
    private String snFlag;   //是否启用SN管理
    /**
     * No default, so it stays null until setSnList; the setter keeps the caller's list object, so
     * later changes to that list show through getSnList.
     */
    private List<String> snList;

    private String cpAttrCd;  // 产品属性
    private String standard;  // 规格型号
    private String unit;  // 基本单位
    private String productGroupCode;  // 产品大类
    private String merchantCode;  // 货主code

    private String transferNo;   // 调拨单号
    private String plCode; // 物流中心
    private String custCode; //总货主
    /**
     * These stock and document counts are text, unlike qty, so they must be parsed before any
     * comparison with it.
     */
    private String fpQty; //发票总数量
    private String sdQty; //丢单数量
    private String djQty; //单据总数量
    private String kyQty; //可用库存数量
    private String kcQty; // 库存总数量
    private String areaKyqty; // 按库区切分，库区总数量

    public String getAreaKyqty() {
        return areaKyqty;
    }

    public void setAreaKyqty(String areaKyqty) {
        this.areaKyqty = areaKyqty;
    }

    public String getFpQty() {
        return fpQty;
    }

    public void setFpQty(String fpQty) {
        this.fpQty = fpQty;
    }

    public String getSdQty() {
        return sdQty;
    }

    public void setSdQty(String sdQty) {
        this.sdQty = sdQty;
    }

    public String getDjQty() {
        return djQty;
    }

    public void setDjQty(String djQty) {
        this.djQty = djQty;
    }

    public String getKyQty() {
        return kyQty;
    }

    public void setKyQty(String kyQty) {
        this.kyQty = kyQty;
    }

    public String getStorageLocId() {
        return storageLocId;
    }

    public void setStorageLocId(String storageLocId) {
        this.storageLocId = storageLocId;
    }

    public String getSnProduct() {
        return snProduct;
    }

    public void setSnProduct(String snProduct) {
        this.snProduct = snProduct;
    }

    public String getCpRk() {
        return cpRk;
    }

    public void setCpRk(String cpRk) {
        this.cpRk = cpRk;
    }

    /**
     * Declared after its accessors; Java allows fields anywhere in the class body, and it is
     * serialized like the others.
     */
    private String cpRk; // 商品RK

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getKcQty() {
        return kcQty;
    }

    public void setKcQty(String kcQty) {
        this.kcQty = kcQty;
    }

    public String getCpAttrCd() {
        return cpAttrCd;
    }

    /**
     * The parameter is named attrCd but sets cpAttrCd.
     */
    public void setCpAttrCd(String attrCd) {
        this.cpAttrCd = attrCd;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductGroupCode() {
        return productGroupCode;
    }

    public void setProductGroupCode(String productGroupCode) {
        this.productGroupCode = productGroupCode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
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

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getSn69() {
        return sn69;
    }

    public void setSn69(String sn69) {
        this.sn69 = sn69;
    }

    public String getSnFlag() {
        return snFlag;
    }

    public void setSnFlag(String snFlag) {
        this.snFlag = snFlag;
    }

    public String getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(String orderItem) {
        this.orderItem = orderItem;
    }

    public String getBinCode() {
        return binCode;
    }

    public void setBinCode(String binCode) {
        this.binCode = binCode;
    }

    /**
     * Also declared below its accessors, and serialized along with the other fields.
     */
    private String binCode; // 周转箱

    /**
     * Returns the stored list itself, or null if none was set, so callers must check before
     * iterating.
     */
    public List<String> getSnList() {
        return snList;
    }

    public void setSnList(List<String> snList) {
        this.snList = snList;
    }
}
