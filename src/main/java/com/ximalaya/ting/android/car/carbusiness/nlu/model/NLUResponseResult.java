/*
 * Top-level wrapper around one NLU reply. It carries the typed response, the list of recognized
 * intents, the ASR result and, for token refresh, a list of NLURefreshTokenBean. Its type
 * parameter is passed straight through to NLUResponse, so the payload type is chosen once at the
 * outer level.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import java.util.List;

/**
 * 将Response<T>对象中的T泛型化
 */
public class NLUResponseResult<T> {

    /**
     * These fields have no SerializedName, so JSON binding relies on the keys matching the field
     * names exactly.
     */
    private NLUResponse<T> response;

    private List<NLUIntent> nlu;

    private NLUAsr asr;

    /**
     * 刷新token
     */
    private   List<NLURefreshTokenBean>  list;

    public NLUAsr getAsr() {
        return asr;
    }

    public List<NLURefreshTokenBean> getList() {
        return list;
    }

    public List<NLUIntent> getNlu() {
        return nlu;
    }

    public NLUResponse<T> getResponse() {
        return response;
    }

    public void setAsr(NLUAsr asr) {
        this.asr = asr;
    }

    public void setList(List<NLURefreshTokenBean> list) {
        this.list = list;
    }

    public void setNlu(List<NLUIntent> nlu) {
        this.nlu = nlu;
    }

    public void setResponse(NLUResponse<T> response) {
        this.response = response;
    }

    /**
     * Builds the string from each member's own toString; a null member prints as null.
     */
    @Override
    public String toString() {
        return "NLUResponseResult{" +
                "response=" + response +
                ", nlu=" + nlu +
                ", asr=" + asr +
                ", list=" + list +
                '}';
    }
}
