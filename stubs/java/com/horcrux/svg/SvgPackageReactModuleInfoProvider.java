package com.horcrux.svg;

import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for react-native-svg's module list of SvgPackage: its two modules, made on demand. */
public class SvgPackageReactModuleInfoProvider implements ReactModuleInfoProvider {
    @Override
    public Map<String, ReactModuleInfo> getReactModuleInfos() {
        Map<String, ReactModuleInfo> infos = new HashMap<>();
        infos.put("RNSVGRenderableModule", new ReactModuleInfo("RNSVGRenderableModule", "com.horcrux.svg.RNSVGRenderableManager", false, false, false, false));
        infos.put("RNSVGSvgViewModule", new ReactModuleInfo("RNSVGSvgViewModule", "com.horcrux.svg.SvgViewModule", false, false, false, false));
        return infos;
    }
}
