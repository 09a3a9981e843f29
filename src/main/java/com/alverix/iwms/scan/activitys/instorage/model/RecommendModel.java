/*
 * Holds a location string, a tray number, a BigDecimal amount and an Integer priority in a mutable
 * bean that has accessors only.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

import java.math.BigDecimal;

public class RecommendModel {

	/**
	 * Both numeric fields are object types, so either reads null when unset. Unboxing a null
	 * priority into an int throws NullPointerException.
	 */
	private BigDecimal recommendAccount;
	private String recommendLocation;
	private String trayNo;
	private Integer priority;

	public BigDecimal getRecommendAccount() {
		return recommendAccount;
	}

	public void setRecommendAccount(BigDecimal recommendAccount) {
		this.recommendAccount = recommendAccount;
	}

	public String getRecommendLocation() {
		return recommendLocation;
	}

	public void setRecommendLocation(String recommendLocation) {
		this.recommendLocation = recommendLocation;
	}

	public String getTrayNo() {
		return trayNo;
	}

	public void setTrayNo(String trayNo) {
		this.trayNo = trayNo;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	
    
}
