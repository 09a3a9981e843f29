/*
 * Holds one record of strings and two timestamps in a Serializable bean, with one getter and one
 * setter per field and no logic. Fields that are never set read as null. Every value, including
 * recommendAccount and priority, is kept as text, so any numeric comparison needs a parse by the
 * caller. Because String and Date are both serializable, serializing the object writes every
 * field.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

import java.io.Serializable;
import java.util.Date;

public class RecommendDeatilModel implements Serializable {

	private String collectionNo;
	private String orderType;
	private String orderNoList;
    private String whCode;
	private String regionCode;
	private String areaCode;
	private String productCode;
	/**
	 * The field keeps its capitalised name. Its setter assigns it without "this" because Java is
	 * case sensitive, so the lower-case parameter does not hide the field.
	 */
	private String StringdockCode;
	private String custCode;
	private String productStatus;
	private String batchNo;
	private String trayNo;
	private String recommendLocation;
	/**
	 * recommendAccount and priority are Strings here, while RecommendModel stores them as
	 * BigDecimal and Integer. Moving values between the two classes needs conversion, for example
	 * "12.5" parsed to a BigDecimal of 12.5 and "3" parsed to the Integer 3.
	 */
	private String recommendAccount;
	private String priority;
	private String putAwayStatus;
	private String realPutAwayAccount;
	private String realPutAwayLocation;

	public String getCollectionNo() {
		return collectionNo;
	}

	public void setCollectionNo(String collectionNo) {
		this.collectionNo = collectionNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderNoList() {
		return orderNoList;
	}

	public void setOrderNoList(String orderNoList) {
		this.orderNoList = orderNoList;
	}

	public String getWhCode() {
		return whCode;
	}

	public void setWhCode(String whCode) {
		this.whCode = whCode;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getStringdockCode() {
		return StringdockCode;
	}

	public void setStringdockCode(String stringdockCode) {
		StringdockCode = stringdockCode;
	}

	public String getCustCode() {
		return custCode;
	}

	public void setCustCode(String custCode) {
		this.custCode = custCode;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getTrayNo() {
		return trayNo;
	}

	public void setTrayNo(String trayNo) {
		this.trayNo = trayNo;
	}

	public String getRecommendLocation() {
		return recommendLocation;
	}

	public void setRecommendLocation(String recommendLocation) {
		this.recommendLocation = recommendLocation;
	}

	public String getRecommendAccount() {
		return recommendAccount;
	}

	public void setRecommendAccount(String recommendAccount) {
		this.recommendAccount = recommendAccount;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getPutAwayStatus() {
		return putAwayStatus;
	}

	public void setPutAwayStatus(String putAwayStatus) {
		this.putAwayStatus = putAwayStatus;
	}

	public String getRealPutAwayAccount() {
		return realPutAwayAccount;
	}

	public void setRealPutAwayAccount(String realPutAwayAccount) {
		this.realPutAwayAccount = realPutAwayAccount;
	}

	public String getRealPutAwayLocation() {
		return realPutAwayLocation;
	}

	public void setRealPutAwayLocation(String realPutAwayLocation) {
		this.realPutAwayLocation = realPutAwayLocation;
	}

	public String getChangeReason() {
		return changeReason;
	}

	public String getRecommendLogic() {
		return recommendLogic;
	}

	public void setRecommendLogic(String recommendLogic) {
		this.recommendLogic = recommendLogic;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	private String changeReason;
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * status and putAwayStatus are separate fields; setting one leaves the other unchanged.
	 */
	private String status;
	private String recommendLogic;

	/**
	 * Returns the stored Date object itself, and Date is mutable, so a caller that changes the
	 * returned value also changes this record's createTime. The same applies to updateTime.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 *  上架时间
	 **/
	private Date createTime;

	/**
	 * 更新时间
	 **/
	private Date updateTime;
}
