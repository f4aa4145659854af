/*
 * Bundles a list of events with a nonce, a signature and a send time, built through one static
 * factory.
 */
package com.ximalaya.ting.android.car.business.model;

import java.util.ArrayList;
import java.util.List;

public class XdcsRecord {

    public List<XdcsEvent> events = new ArrayList<>();
    public String nonce;
    public String signature;
    public long sendTime;

    public static XdcsRecord createXdcsRecord(List<XdcsEvent> events) {
        XdcsRecord record = new XdcsRecord();
        // A null argument keeps the empty default list, and a non-null one is copied, so later
        // changes to the caller's list do not reach the record; nonce and signature stay null.
        if (events != null) {
            record.events = new ArrayList<>(events);
        }
        record.sendTime = System.currentTimeMillis();
        return record;
    }
}
