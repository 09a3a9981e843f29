/*
 * Holds the result of one scan in a mutable bean: product code, description and status, the
 * scanned barcode text, some identifying strings, and a set of int counters, with accessors only.
 * The counters are primitive ints that read 0 until set, so an unset count cannot be told from a
 * real zero. Nothing here totals the counters or checks one against another.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

public class ScanResultModel {

    private String productDesc;
    private String productCode;
    /**
     * The four fh quantities are stored separately and none is computed from the others, so a
     * caller must set each one. For example, setting yfhQty to 10 leaves yifhQty at 0 until it is
     * set too.
     */
    private int yfhQty;
    private int zyfhQty;
    private int zyifhQty;
    private int yifhQty;
    private String productStatus;
    /**
     * scanBarcode keeps the text exactly as given, with no trimming or format check, so leading
     * zeros and spaces are preserved.
     */
    private String scanBarcode;


    /**
     * tpQty and the four cj counters follow the same rule: each is an int that defaults to 0, and
     * the class keeps no relation between them.
     */
    private int tpQty;
    private int wlygcj;
    private int zlygcj;
    private int zlyicj;
    private int wlyicj;
    private String zyf;
    private String signNo;
    private String custCode;

    public int getTpQty() {
        return tpQty;
    }

    public void setTpQty(int tpQty) {
        this.tpQty = tpQty;
    }

    public int getWlygcj() {
        return wlygcj;
    }

    public void setWlygcj(int wlygcj) {
        this.wlygcj = wlygcj;
    }

    public int getZlygcj() {
        return zlygcj;
    }

    public void setZlygcj(int zlygcj) {
        this.zlygcj = zlygcj;
    }

    public int getZlyicj() {
        return zlyicj;
    }

    public void setZlyicj(int zlyicj) {
        this.zlyicj = zlyicj;
    }

    public int getWlyicj() {
        return wlyicj;
    }

    public void setWlyicj(int wlyicj) {
        this.wlyicj = wlyicj;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getYfhQty() {
        return yfhQty;
    }

    public void setYfhQty(int yfhQty) {
        this.yfhQty = yfhQty;
    }

    public int getZyfhQty() {
        return zyfhQty;
    }

    public void setZyfhQty(int zyfhQty) {
        this.zyfhQty = zyfhQty;
    }

    public int getZyifhQty() {
        return zyifhQty;
    }

    public void setZyifhQty(int zyifhQty) {
        this.zyifhQty = zyifhQty;
    }

    public int getYifhQty() {
        return yifhQty;
    }

    public void setYifhQty(int yifhQty) {
        this.yifhQty = yifhQty;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getScanBarcode() {
        return scanBarcode;
    }

    public void setScanBarcode(String scanBarcode) {
        this.scanBarcode = scanBarcode;
    }


    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getGridGroupCd() {
        return gridGroupCd;
    }

    public void setGridGroupCd(String gridGroupCd) {
        this.gridGroupCd = gridGroupCd;
    }

    /**
     * gridGroupCd is declared after its accessors, which Java allows, and it reads null until
     * setGridGroupCd is called.
     */
    private String gridGroupCd;

    public String getZyf() {
        return zyf;
    }

    public void setZyf(String zyf) {
        this.zyf = zyf;
    }



}
