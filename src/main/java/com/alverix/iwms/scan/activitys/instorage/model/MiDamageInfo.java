/*
 * Holds an order number and barcode together with a list of product lines, each a DetailDTO with
 * code, description and quantity text. The list is stored and returned by reference, so changes
 * made through getDetail are seen by every holder of the same object. MIDamageBean carries the
 * same fields flattened into a single row.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

import java.util.List;

public class MiDamageInfo {

    private String orderNo;
    private String barCode;
    /**
     * Null until setDetail is called, so callers that iterate over it must handle that case.
     */
    private List<DetailDTO> detail;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public List<DetailDTO> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailDTO> detail) {
        this.detail = detail;
    }

    /**
     * Static, so instances can be created without an enclosing MiDamageInfo.
     */
    public static class DetailDTO {

        private String productCode;
        private String productDesc;
        private String qty;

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

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }
    }
}
