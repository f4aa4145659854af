package com.ximalaya.ting.android.car.opensdk.model.boutique;

/**
 * A category of the boutique page's aggregated categories.
 */
public class IOTBoutiqueCategory {
}
