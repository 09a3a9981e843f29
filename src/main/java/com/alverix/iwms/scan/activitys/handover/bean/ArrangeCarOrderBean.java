/*
 * Holds one arranged car order for the handover list, with a getter and setter per field and no
 * logic. Status codes and quantities are kept as strings, so the list adapter compares codes by
 * string equality and prints quantities exactly as they arrive.
 */
package com.alverix.iwms.scan.activitys.handover.bean;

import java.util.Date;

public class ArrangeCarOrderBean {

    /**
     * Compared by the list adapter against 10, 20 and 30 to pick the status label, the stamp
     * button state and the selection mark.
     */
    private String jjStatus;
    private String order4;
    private String guideQty;
    private String totalYsQty;
    private String totalQty;
    /**
     * The list adapter displays only its third underscore-separated part.
     */
    private String waveNo;
    /**
     * Together with jjStatus, decides the stamp button's text and whether it is enabled.
     */
    private String stampStatus;
    private String caUrl;
    private String signatureId;

    public String getOrder4() {
        return order4;
    }

    public void setOrder4(String order4) {
        this.order4 = order4;
    }

    public String getWaveNo() {
        return waveNo;
    }

    public void setWaveNo(String waveNo) {
        this.waveNo = waveNo;
    }

    public String getJjStatus() {
        return jjStatus;
    }

    public void setJjStatus(String jjStatus) {
        this.jjStatus = jjStatus;
    }

    public String getGuideQty() {
        return guideQty;
    }

    public void setGuideQty(String guideQty) {
        this.guideQty = guideQty;
    }

    public String getTotalYsQty() {
        return totalYsQty;
    }

    public void setTotalYsQty(String totalYsQty) {
        this.totalYsQty = totalYsQty;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getStampStatus() {
        return stampStatus;
    }

    public void setStampStatus(String stampStatus) {
        this.stampStatus = stampStatus;
    }

    public String getCaUrl() {
        return caUrl;
    }

    public void setCaUrl(String caUrl) {
        this.caUrl = caUrl;
    }

    public String getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    /**
     * Formatted as yyyy-MM-dd HH:mm by the list adapter; null leaves the time blank.
     */
    private Date createdDate;

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
}
