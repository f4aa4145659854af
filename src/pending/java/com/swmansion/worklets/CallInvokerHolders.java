/*
 * Finds the JS call-invoker holder by reflection, first from a getJSCallInvokerHolder method on
 * the context itself, then from the same method on the object its getCatalystInstance returns.
 */
package com.swmansion.worklets;

import androidx.annotation.OptIn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.annotations.FrameworkAPI;
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl;

public final class CallInvokerHolders {
  @OptIn(markerClass = FrameworkAPI.class)
  public static CallInvokerHolderImpl getCallInvokerHolder(ReactApplicationContext context) {
    try {
      // Context exposes the holder directly
      return (CallInvokerHolderImpl)
          context.getClass().getMethod("getJSCallInvokerHolder").invoke(context);
    } catch (Exception ignored) {
    }
    // Any failure of the first route, including a missing method or a failed cast, is ignored, and
    // this route is tried instead.
    try {
      // Fall back to the holder of the catalyst instance
      Object catalystInstance = context.getClass().getMethod("getCatalystInstance").invoke(context);
      return (CallInvokerHolderImpl)
          catalystInstance.getClass().getMethod("getJSCallInvokerHolder").invoke(catalystInstance);
    } catch (Exception e) {
      // Only a failure of this second route is reported, wrapped in an unchecked exception.
      throw new RuntimeException("Failed to get JSCallInvokerHolder", e);
    }
  }
}
