/*
 * Declares one lookup from a layout business and a default template id to a string.
 */
package com.ximalaya.ting.android.template.core;

/**
 * 提供模板 AB 实验数据
 */
public interface IAbTestProvider {
    /**
     * Takes a layout business and a default template id, and returns a string for that pair.
     */
    String getString(String layoutBusiness, String defaultTemplateId);
}
