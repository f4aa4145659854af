/*
 * Holds resource ids for three XML resources as static int fields.
 */
package com.ximalaya.ting.app;

public final class R$xml {
    public static int backup_rules = 2132082689;
    public static int data_extraction_rules = 2132082690;
    public static int network_config = 2132082691;

    private R$xml() {
    }
}
