/*
 * Five raw resource IDs; the jump from buy to login leaves 0x7f110004 and 0x7f110005 unnamed here.
 */
package com.ximalaya.ting.app;

public final class R$raw {
    public static int ai_radio_playing_dark = 0x7f110000;
    public static int ai_radio_playing_light = 0x7f110001;
    public static int ai_radio_start_light = 0x7f110002;
    public static int buy = 0x7f110003;
    public static int login = 0x7f110006;

    private R$raw() {
    }
}
