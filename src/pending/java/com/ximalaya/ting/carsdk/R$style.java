package com.ximalaya.ting.carsdk;

/**
 * Holds the integer resource id for the Theme_TingCar style; it cannot be instantiated.
 */
public final class R$style {
        public static int Theme_TingCar = 2131952283;

        private R$style() {}
}
