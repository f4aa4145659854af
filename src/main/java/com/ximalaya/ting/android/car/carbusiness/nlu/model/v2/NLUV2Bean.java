/*
 * Plain data holder for one language-understanding result, made of a domain, an intent, a slots
 * object and an env string, each exposed through a getter and setter with no logic.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model.v2;

public class NLUV2Bean {

    private String domain;
    private String intent;
    private SlotsBean slots;
    private String env;


    public String getDomain() {
        return domain;
    }

    public String getEnv() {
        return env;
    }

    public String getIntent() {
        return intent;
    }

    public SlotsBean getSlots() {
        return slots;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setSlots(SlotsBean slots) {
        this.slots = slots;
    }

    /**
     * Declares no fields, so an instance carries no slot values.
     */
    public static class SlotsBean {
    }
}
