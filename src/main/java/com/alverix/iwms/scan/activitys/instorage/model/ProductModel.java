/*
 * Carries one product's data as a mutable bean with no logic of its own: every getter returns its
 * field as stored, and every setter overwrites that field. The top-level object holds a BoxnoModel
 * list and two lists of nested entries, BandDTO and OrderLoadPcListDTO, and each order-load entry
 * has its own BoxnoModel list. No call order is needed. A field that is never set reads as null
 * for objects, 0 for int and false for the one boolean. Names that repeat between levels, such as
 * productCode, sn69 or ygcj, are separate fields that are never kept in step.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

import java.util.List;

/**
 * Suppressing unused warnings affects only compiler diagnostics, not runtime behaviour. No
 * constructor is declared, so callers get the implicit no-argument one, start with an empty object
 * and fill it through the setters.
 */
@SuppressWarnings("unused")
public class ProductModel {

    /**
     * The bar int fields (barbeg, barend, getBar, barUpper, barLower) each default to 0 and are
     * set on their own. The class relates none of them to another, so a reader cannot tell an
     * unset value from a real zero.
     */
    private int barbeg;
    private int barend;
    private int getBar;
    /**
     * These text fields are kept exactly as given: nothing here splits, trims or validates them,
     * and a null passed in stays null.
     */
    private String gzdesc;
    private String illegalChar;
    private String middleChar;
    private String prefix;
    private String suffix;
    private int barUpper;
    private int barLower;
    private String productDescribing;
    private String unit;
    /**
     * This top-level productCode is independent of the productCode in each BandDTO and each
     * OrderLoadPcListDTO, so setting one leaves the others untouched.
     */
    private String productCode;
    private String packageCode;
    private String productGroup1;
    private String sn69;
    /**
     * The top-level flag69 is a free String. Its setter accepts any value, including null,
     * whatever form the order-load entry's flag69 is documented to take.
     */
    private String flag69;
    private String cpAttrCd;
    private String source;
    private String legality;
    /**
     * oldProductCode has no link to productCode; changing either one leaves the other as it was.
     */
    private String oldProductCode;

    private String validDateType;

    /**
     * This getter reads a field that is declared further down. Java resolves fields in a class
     * body regardless of their declaration order.
     */
    public String getValidDateControl() {
        return validDateControl;
    }

    public void setValidDateControl(String validDateControl) {
        this.validDateControl = validDateControl;
    }

    private String validDateControl;

    /**
     * The underscore carries into the accessor names (getProduct_userdefined3). This field is
     * unrelated to userDefined3 inside OrderLoadPcListDTO; filling one does not fill the other.
     */
    private String product_userdefined3;
    private String bolExp;

    /**
     * supplyRule is held by reference and stays null until setSupplyRule is called.
     */
    private SerialSupplyRule supplyRule;
    private String tdNo;
    private String validDate;
    private String instockPeriod;
    /**
     * band and orderLoadPcList are stored by reference. The setters keep the caller's list and the
     * getters return that same list, so adding or removing entries through either side changes
     * what this object holds. A null list stays null and an empty list stays empty.
     */
    private List<BandDTO> band;

    private List<OrderLoadPcListDTO> orderLoadPcList;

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

    /**
     * The top-level ygcj and yicj are plain ints that default to 0. They are not computed from the
     * ygcj and yicj of the order-load entries, so a caller wanting totals must add them up, for
     * example 3 and 5 across two entries giving 8.
     */
    private int ygcj;
    private int yicj;
    private List<BoxnoModel> boxno;

    public List<BoxnoModel> getBoxno() {
        return boxno;
    }

    /**
     * The list passed in is stored as is, without a copy, so later changes the caller makes to it
     * show through getBoxno.
     */
    public void setBoxno(List<BoxnoModel> boxno) {
        this.boxno = boxno;
    }

    public String getProductDescribing() {
        return productDescribing;
    }

    public void setProductDescribing(String productDescribing) {
        this.productDescribing = productDescribing;
    }


    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }


    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }


    public String getProductGroup1() {
        return productGroup1;
    }

    public void setProductGroup1(String productGroup1) {
        this.productGroup1 = productGroup1;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public String getCpAttrCd() {
        return cpAttrCd;
    }

    public void setCpAttrCd(String cpAttrCd) {
        this.cpAttrCd = cpAttrCd;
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

    /**
     * The field is itself named getBar, which is why its accessors come out as getGetBar and
     * setGetBar.
     */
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

    public String getTdNo() {
        return tdNo;
    }

    public void setTdNo(String tdNo) {
        this.tdNo = tdNo;
    }

    public List<BandDTO> getBand() {
        return band;
    }

    public void setBand(List<BandDTO> band) {
        this.band = band;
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

    public List<OrderLoadPcListDTO> getOrderLoadPcList() {
        return orderLoadPcList;
    }

    public void setOrderLoadPcList(List<OrderLoadPcListDTO> orderLoadPcList) {
        this.orderLoadPcList = orderLoadPcList;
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

    public String getOldProductCode() {
        return oldProductCode;
    }

    public void setOldProductCode(String oldProductCode) {
        this.oldProductCode = oldProductCode;
    }

    /**
     * A small bean of five Strings, one per element of the band list. Its productCode, custCode
     * and cpAttrCd belong to the entry alone and do not follow the outer object's values.
     */
    public static class BandDTO {

        private String productCode;
        private String productStatus;
        private String custCode;
        private String cpAttrCd;
        private String barcode;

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

        public String getCustCode() {
            return custCode;
        }

        public void setCustCode(String custCode) {
            this.custCode = custCode;
        }

        public String getCpAttrCd() {
            return cpAttrCd;
        }

        public void setCpAttrCd(String cpAttrCd) {
            this.cpAttrCd = cpAttrCd;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
    }

    /**
     * One element of orderLoadPcList. It has its own copies of fields such as productCode, sn69,
     * flag69, ygcj, yicj, source, unit, packageCode and boxno, and filling an entry changes
     * neither the outer object nor the other entries. Some fields are declared between the
     * accessors, which Java treats the same as declaring them at the top.
     */
    public static class OrderLoadPcListDTO {

        private String whCode;
        private String productCode;
        private String rksnflag;
        private String sn69;
        private String snflag;
        private String productDesc;
        private String add7;
        private String expiryDateWarn;
        private String productGroup1;
        private int ygcj;
        private int yicj;
        private String source;
        private String standard;

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        private String batch;

        public String getCustCode() {
            return custCode;
        }

        public void setCustCode(String custCode) {
            this.custCode = custCode;
        }

        /**
         * This custCode belongs to the order-load entry only and is separate from the custCode on
         * any BandDTO.
         */
        private String custCode;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getWhCode() {
            return whCode;
        }

        public void setWhCode(String whCode) {
            this.whCode = whCode;
        }

        private String unit;//产品单位

        public String getSnflag() {
            return snflag;
        }

        public void setSnflag(String snflag) {
            this.snflag = snflag;
        }

        public String getRksnflag() {
            return rksnflag;
        }

        public void setRksnflag(String rksnflag) {
            this.rksnflag = rksnflag;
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

        private String psfsCd;
        private String sdfName;

        public String getGridGroupCd() {
            return gridGroupCd;
        }

        public void setGridGroupCd(String gridGroupCd) {
            this.gridGroupCd = gridGroupCd;
        }

        private String gridGroupCd;


        public String getCycleLevel() {
            return cycleLevel;
        }

        public void setCycleLevel(String cycleLevel) {
            this.cycleLevel = cycleLevel;
        }

        private String cycleLevel;

        public String getShelfArea() {
            return shelfArea;
        }

        public void setShelfArea(String shelfArea) {
            this.shelfArea = shelfArea;
        }

        private String shelfArea;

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

        private String packageCode;

        /**
         * Each entry keeps its own boxno list reference, apart from the outer object's boxno. The
         * two are the same list only if a caller passes one list to both setters.
         */
        public List<BoxnoModel> getBoxno() {
            return boxno;
        }

        public void setBoxno(List<BoxnoModel> boxno) {
            this.boxno = boxno;
        }

        private List<BoxnoModel> boxno;

        public String getCpAttrCd() {
            return cpAttrCd;
        }

        public void setCpAttrCd(String cpAttrCd) {
            this.cpAttrCd = cpAttrCd;
        }

        private String cpAttrCd;

        public String getCenterCode() {
            return centerCode;
        }

        public void setCenterCode(String centerCode) {
            this.centerCode = centerCode;
        }

        private String centerCode;

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getAdd7() {
            return add7;
        }

        public void setAdd7(String add7) {
            this.add7 = add7;
        }


        /**
         * isGroundStatus and getGroundStatus both return the same field, so code using either
         * boolean-property naming convention reads the same value.
         */
        public boolean isGroundStatus() {
            return groundStatus;
        }

        public boolean getGroundStatus() {
            return groundStatus;
        }

        /**
         * Until this setter is called, groundStatus stays false from its initializer, which is
         * also the default Java gives an unset boolean.
         */
        public void setGroundStatus(boolean groundStatus) {
            this.groundStatus = groundStatus;
        }

        /**
         * 上架状态
         */
        private boolean groundStatus = false;

        /**
         * 数量
         */
        public String getQut() {
            return qut;
        }

        public void setQut(String qut) {
            this.qut = qut;
        }

        /**
         * qut is kept as a String, not a number. Its content is not parsed or checked here, so an
         * empty or non-numeric value passes through unchanged, and any arithmetic needs a parse by
         * the caller.
         */
        private String qut;

        public String getExpiryDateWarn() {
            return expiryDateWarn;
        }

        public void setExpiryDateWarn(String expiryDateWarn) {
            this.expiryDateWarn = expiryDateWarn;
        }


        public String getProductGroup5() {
            return productGroup5;
        }

        public void setProductGroup5(String productGroup5) {
            this.productGroup5 = productGroup5;
        }

        /**
         * productGroup5 exists only on the order-load entry, while productGroup1 appears both here
         * and on the outer object as separate fields.
         */
        private String productGroup5;


        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getSn69() {
            return sn69;
        }

        public void setSn69(String sn69) {
            this.sn69 = sn69;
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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Returns the raw stored string. The setter does not restrict it to Y or N and stores null
         * as well.
         */
        public String getFlag69() {
            return flag69;
        }

        public void setFlag69(String flag69) {
            this.flag69 = flag69;
        }

        /**
         * 标识为69码，则为Y，否则为N：
         */
        private String flag69;

        public String getUserDefined3() {
            return userDefined3;
        }

        public void setUserDefined3(String userDefined3) {
            this.userDefined3 = userDefined3;
        }

        private String userDefined3;//是否使用SN


        public String getDefInstockUnit() {
            return defInstockUnit;
        }

        public void setDefInstockUnit(String defInstockUnit) {
            this.defInstockUnit = defInstockUnit;
        }

        /**
         * defInstockUnit is separate from this entry's unit; setting one does not fill the other.
         */
        private String defInstockUnit;
    }
}
