package com.ximalaya.ting.android.car.carbusiness.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a module's lifecycle method by name, also when it is private to a superclass (the chain
 * hooks of BaseModule).
 */
public class ModuleInvoker {

    private static final String TAG = "ModuleInvoker";

    public static Object invoke(Object target, String name, Class<?>[] types, Object[] args) {
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (Exception e) {
                Log.e(TAG, "invoke " + name + " failed", e);
                return null;
            }
        }
        Log.e(TAG, "no method " + name + " in " + target.getClass().getName());
        return null;
    }
}
