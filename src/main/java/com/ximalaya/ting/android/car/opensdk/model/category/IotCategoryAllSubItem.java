package com.ximalaya.ting.android.car.opensdk.model.category;

/**
 * A category in one section of the all-categories listing.
 */
public class IotCategoryAllSubItem {
}
