/*
 * Six consecutive mipmap resource IDs, 0x7f0f0000 through 0x7f0f0005, held in static fields of a
 * class that cannot be instantiated.
 */
package com.ximalaya.ting.app;

public final class R$mipmap {
    public static int effect_dolby = 0x7f0f0000;
    public static int effect_wanos = 0x7f0f0001;
    public static int ic_launcher = 0x7f0f0002;
    public static int ic_launcher_round = 0x7f0f0003;
    public static int ic_logo = 0x7f0f0004;
    public static int ting = 0x7f0f0005;

    private R$mipmap() {
    }
}
