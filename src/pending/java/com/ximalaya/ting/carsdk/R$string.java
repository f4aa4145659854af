package com.ximalaya.ting.carsdk;

/**
 * Holds the integer resource id for app_name; the private constructor prevents instantiation.
 */
public final class R$string {
        public static int app_name = 2131886111;

        private R$string() {}
}
