/*
 * Contract for location sources: start with a result listener, then stop.
 */
package com.ximalaya.ting.android.car.carbusiness.module.location;

public interface ILocation {

    public void startLocation(XmLocationModule.locationUpdateListener listener);


    public void stopLocation();
}
