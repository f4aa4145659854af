/*
 * Holds the integer resource ids of seven colors as public static fields; the private constructor
 * prevents instantiation.
 */
package com.ximalaya.ting.carsdk;

public final class R$color {
        public static int black = 2131099732;
        public static int purple_200 = 2131100486;
        public static int purple_500 = 2131100487;
        public static int purple_700 = 2131100488;
        public static int teal_200 = 2131100513;
        public static int teal_700 = 2131100514;
        public static int white = 2131100567;

        private R$color() {}
}
