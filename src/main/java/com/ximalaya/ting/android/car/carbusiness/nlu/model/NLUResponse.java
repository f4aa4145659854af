/*
 * Generic response body holding a payload of caller-chosen type T, a list of directives and an
 * output speech object. When Gson deserializes it, T must be supplied through a full generic type
 * such as a TypeToken; otherwise the payload does not become a T.
 */
package com.ximalaya.ting.android.car.carbusiness.nlu.model;

import java.util.List;

public class NLUResponse<T> {
    private T data;

    private List<NLUDirectives> directives;

    private NLUOutputSpeech outputSpeech;

    public T getData() {
        return data;
    }

    public List<NLUDirectives> getDirectives() {
        return directives;
    }

    public NLUOutputSpeech getOutputSpeech() {
        return outputSpeech;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDirectives(List<NLUDirectives> directives) {
        this.directives = directives;
    }

    public void setOutputSpeech(NLUOutputSpeech outputSpeech) {
        this.outputSpeech = outputSpeech;
    }
}
