/*
 * Declares the template lifecycle as a sequence: read local templates into a map keyed by string,
 * parse that map, then request updates with an options string and the local map. Callers then
 * query the parsed templates by business and group type. It also exposes an A/B test provider
 * hook.
 */
package com.ximalaya.ting.android.template.core;

import com.ximalaya.ting.android.template.model.TemplateDetail;
import com.ximalaya.ting.android.template.model.TemplateInfo;

import java.util.Map;

/**
 * 描述如何 初始化、更新、读取模板信息
 */
public interface  ITemplateLoader {

    /** 解析模板 */
    void  parseTemplates(Map<String, TemplateInfo> templateMap);

    /**
     * Returns the same map shape that parseTemplates and requestTemplates take.
     */
    Map<String,TemplateInfo> loadLocalTemplateInfo();

    /** 是否有此业务模板 */
    boolean hasTemplate(String templateBusiness, String groupType);

    /** 获取模板分组 */
    <T extends TemplateDetail.Layout> T getTemplate(String templateBusiness, String groupType);

    /** 获取模板更新标记 */
    String getUpdateState();

    /** 获取模板数据请求地址 */
    String getTemplateDataRequestUrl(String templateBusiness);

    /** 获取指定业务模板信息 */
    TemplateInfo getTemplateInfo(String templateBusiness);

    /** 请求并下载模板 */
    void requestTemplates(String options, Map<String, TemplateInfo> localTemplates);

    /**
     * Takes the same options string as requestTemplates.
     */
    void loadRequestParseTemplate(String options);

    /** 设置 A/B 实验提供者 */
    void setAbTestProvider(IAbTestProvider abTestProvider);
}
