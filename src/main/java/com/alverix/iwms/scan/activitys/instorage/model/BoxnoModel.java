/*
 * Declares an empty model class with no fields and no behavior.
 */
package com.alverix.iwms.scan.activitys.instorage.model;

public class BoxnoModel {
}
