/*
 * Kotlin one-argument function that ignores its Boolean argument and always returns null.
 */
package com.ximalaya.reactnative.newarch.react;

import kotlin.jvm.functions.Function1;

public final class BooleanToNullFunction implements Function1<Boolean, Object>{

        @Override
        public Void invoke(Boolean t) {
            return null;
        }}
