/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.ximalaya.ting.android.car.business.model;

public class OpenPlayDetail {
}
