/*
 * Registers the SVG view managers and native modules with React Native, creating each one only
 * when it is asked for. A map from JS-side view names to ModuleSpec factories is built on first
 * use and backs createViewManager, getViewManagers and getViewManagerNames, so all three see the
 * same set of names. Each lookup builds a fresh manager through the spec's provider. getModule
 * maps two module names to new native module instances, and getReactModuleInfoProvider loads a
 * generated provider by reflection, falling back to a built-in one when that class is absent.
 */
package com.horcrux.svg;

import androidx.annotation.Nullable;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ViewManagerOnDemandReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class SvgPackage extends BaseReactPackage implements ViewManagerOnDemandReactPackage {
  /**
   * Stays null until the first call to getViewManagersMap, which then fills it and reuses it. It
   * holds only suppliers, so no view manager exists until its provider runs.
   */
  @Nullable private Map<String, ModuleSpec> mViewManagers;

  /**
   * Builds the map once and returns the same instance on later calls; reactContext is not read.
   * The keys must match the component names the JS side asks for, because an unregistered name
   * gives null in createViewManager.
   */
  private Map<String, ModuleSpec> getViewManagersMap(ReactApplicationContext reactContext) {
    if (mViewManagers == null) {
      Map<String, ModuleSpec> viewManagerByName = new HashMap<>();
      // ViewManagers
      viewManagerByName.put("RNSVGGroup", ModuleSpec.viewManagerSpec(() -> new GroupViewManager()));
      viewManagerByName.put("RNSVGPath", ModuleSpec.viewManagerSpec(() -> new PathViewManager()));
      viewManagerByName.put("RNSVGCircle", ModuleSpec.viewManagerSpec(() -> new CircleViewManager()));
      viewManagerByName.put("RNSVGEllipse", ModuleSpec.viewManagerSpec(() -> new EllipseViewManager()));
      viewManagerByName.put("RNSVGLine", ModuleSpec.viewManagerSpec(() -> new LineViewManager()));
      viewManagerByName.put("RNSVGRect", ModuleSpec.viewManagerSpec(() -> new RectViewManager()));
      viewManagerByName.put("RNSVGText", ModuleSpec.viewManagerSpec(() -> new TextViewManager()));
      viewManagerByName.put("RNSVGTSpan", ModuleSpec.viewManagerSpec(() -> new TSpanViewManager()));
      viewManagerByName.put("RNSVGTextPath", ModuleSpec.viewManagerSpec(() -> new TextPathViewManager()));
      viewManagerByName.put("RNSVGImage", ModuleSpec.viewManagerSpec(() -> new ImageViewManager()));
      viewManagerByName.put("RNSVGClipPath", ModuleSpec.viewManagerSpec(() -> new ClipPathViewManager()));
      viewManagerByName.put("RNSVGDefs", ModuleSpec.viewManagerSpec(() -> new DefsViewManager()));
      viewManagerByName.put("RNSVGUse", ModuleSpec.viewManagerSpec(() -> new UseViewManager()));
      viewManagerByName.put("RNSVGSymbol", ModuleSpec.viewManagerSpec(() -> new SymbolViewManager()));
      viewManagerByName.put("RNSVGLinearGradient", ModuleSpec.viewManagerSpec(() -> new LinearGradientViewManager()));
      viewManagerByName.put("RNSVGRadialGradient", ModuleSpec.viewManagerSpec(() -> new RadialGradientViewManager()));
      viewManagerByName.put("RNSVGPattern", ModuleSpec.viewManagerSpec(() -> new PatternViewManager()));
      viewManagerByName.put("RNSVGMask", ModuleSpec.viewManagerSpec(() -> new MaskViewManager()));
      viewManagerByName.put("RNSVGFilter", ModuleSpec.viewManagerSpec(() -> new FilterViewManager()));
      viewManagerByName.put("RNSVGFeBlend", ModuleSpec.viewManagerSpec(() -> new FeBlendViewManager()));
      viewManagerByName.put("RNSVGFeColorMatrix", ModuleSpec.viewManagerSpec(() -> new FeColorMatrixViewManager()));
      viewManagerByName.put("RNSVGFeComposite", ModuleSpec.viewManagerSpec(() -> new FeCompositeViewManager()));
      viewManagerByName.put("RNSVGFeFlood", ModuleSpec.viewManagerSpec(() -> new FeFloodViewManager()));
      viewManagerByName.put("RNSVGFeGaussianBlur", ModuleSpec.viewManagerSpec(() -> new FeGaussianBlurViewManager()));
      viewManagerByName.put("RNSVGFeMerge", ModuleSpec.viewManagerSpec(() -> new FeMergeViewManager()));
      viewManagerByName.put("RNSVGFeOffset", ModuleSpec.viewManagerSpec(() -> new FeOffsetViewManager()));
      viewManagerByName.put("RNSVGForeignObject", ModuleSpec.viewManagerSpec(() -> new ForeignObjectViewManager()));
      viewManagerByName.put("RNSVGMarker", ModuleSpec.viewManagerSpec(() -> new MarkerViewManager()));
      viewManagerByName.put(
          "RNSVGSvgViewAndroid",
          ModuleSpec.viewManagerSpec(() -> new SvgViewAndroidViewManager()));

      // The field is assigned only after every entry has been put, so a caller that sees it
      // non-null sees the full map.
      mViewManagers = viewManagerByName;
    }
    return mViewManagers;
  }

  /**
   * No JS modules are exposed; Collections.emptyList returns a shared immutable list.
   */
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return Collections.emptyList();
  }

  @Override
  public @Nullable ViewManager createViewManager(
      ReactApplicationContext reactContext, String viewManagerName) {
    // Example: "RNSVGCircle" finds its spec and the provider builds a new CircleViewManager. A
    // name such as "RNSVGFoo" finds no spec, so null is returned instead of an exception.
    ModuleSpec moduleSpec = getViewManagersMap(reactContext).get(viewManagerName);
    return moduleSpec != null ? (ViewManager) moduleSpec.getProvider().get() : null;
  }

  @Override
  public NativeModule getModule(String name, @Nonnull ReactApplicationContext reactContext) {
    // Each matching call builds a new module instance; any other name returns null.
    switch (name) {
      case "RNSVGRenderableModule":
        return new RNSVGRenderableManager(reactContext);
      case "RNSVGSvgViewModule":
        return new SvgViewModule(reactContext);
      default:
        return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    try {
      // The class is loaded by name, so this code compiles and runs whether or not a class with
      // that name exists in the build.
      Class<?> reactModuleInfoProviderClass =
          Class.forName("com.horcrux.svg.SvgPackage$$ReactModuleInfoProvider");
      return (ReactModuleInfoProvider) reactModuleInfoProviderClass.newInstance();
    } catch (ClassNotFoundException e) {
      // No generated provider, fall back to the built-in one
      return new SvgPackageReactModuleInfoProvider();
    } catch (InstantiationException | IllegalAccessException e) {
      // A class that exists but cannot be instantiated is treated as fatal instead of falling back
      // to the built-in provider.
      throw new RuntimeException(
          "No ReactModuleInfoProvider for MyPackage$$ReactModuleInfoProvider", e);
    }
  }

  @Override
  public List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
    // Returns a new list, so callers cannot change the cached map. The order follows HashMap
    // iteration, not the order of the put calls.
    return new ArrayList<>(getViewManagersMap(reactContext).values());
  }

  @Override
  public List<String> getViewManagerNames(ReactApplicationContext reactContext) {
    // Reads the same cached map as getViewManagers, so the names correspond one to one with the
    // specs returned there.
    return new ArrayList<>(getViewManagersMap(reactContext).keySet());
  }
}
