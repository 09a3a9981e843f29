package com.alverix.iwms.scan.activitys.instorage.model;

/**
 * 解析规则
 */
public class SerialSupplyRule {
}
