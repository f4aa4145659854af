/*
 * Groups a response object, a session object and a list of NLUV2Bean results into one plain
 * holder. The response and session have setters, but nlu has only a getter, with no setter
 * declared.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model.v2;

import java.util.List;

public class NLUV2DataBean {

    private NLUV2ResponseBean  response;
    private SessionBean        session;
    private List<NLUV2Bean> nlu;

    public List<NLUV2Bean> getNlu() {
        return nlu;
    }

    public NLUV2ResponseBean getResponse() {
        return response;
    }

    public SessionBean getSession() {
        return session;
    }

    public void setResponse(NLUV2ResponseBean response) {
        this.response = response;
    }

    public void setSession(SessionBean session) {
        this.session = session;
    }
}
