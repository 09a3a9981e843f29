/*
 * Two-level node model for an expandable list adapter. An FzwInfo row carries a temp location with
 * its count, and it exposes its detail records as child nodes. Each row starts collapsed, and the
 * details are leaves with no children of their own.
 */
package com.alverix.iwms.scan.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class FzwInfo extends BaseExpandNode {
    private String rowId;
    private String tempLoc;
    private String tempLocDesc;
    /**
     * Integer here, while the child record's tempLocCount is a String.
     */
    private Integer tempLocCount;

    public FzwInfo() {
        // Rows start collapsed, so children appear only after the adapter expands them.
        setExpanded(false);
    }

    private List<DetailDTOSDTO> detailDTOS;

    @Override
    public List<BaseNode> getChildNode() {
        // The details are copied into a new List<BaseNode> because a List<DetailDTOSDTO> cannot be
        // returned as that type. detailDTOS must be set before the adapter asks for children, or
        // the loop throws.
        List<BaseNode> baseExpandNodes = new ArrayList<>();
        for (DetailDTOSDTO item : getDetailDTOS()) {
            baseExpandNodes.add(item);
        }
        return baseExpandNodes;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getTempLoc() {
        return tempLoc;
    }

    public void setTempLoc(String tempLoc) {
        this.tempLoc = tempLoc;
    }

    public String getTempLocDesc() {
        return tempLocDesc;
    }

    public void setTempLocDesc(String tempLocDesc) {
        this.tempLocDesc = tempLocDesc;
    }

    public Integer getTempLocCount() {
        return tempLocCount;
    }

    public void setTempLocCount(Integer tempLocCount) {
        this.tempLocCount = tempLocCount;
    }

    public List<DetailDTOSDTO> getDetailDTOS() {
        return detailDTOS;
    }

    public void setDetailDTOS(List<DetailDTOSDTO> detailDTOS) {
        this.detailDTOS = detailDTOS;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing FzwInfo.
     */
    public class DetailDTOSDTO extends BaseNode {
        private String rowId;
        private String tempLoc;
        private String tempLocCount;
        private String productCode;
        private String productDesc;

        public String getRowId() {
            return rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public String getTempLoc() {
            return tempLoc;
        }

        public void setTempLoc(String tempLoc) {
            this.tempLoc = tempLoc;
        }

        public String getTempLocCount() {
            return tempLocCount;
        }

        public void setTempLocCount(String tempLocCount) {
            this.tempLocCount = tempLocCount;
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

        @Override
        public List<BaseNode> getChildNode() {
            // Returning null marks this record as a leaf with nothing to expand.
            return null;
        }
    }
}
