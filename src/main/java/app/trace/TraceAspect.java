/*
 * Declares an AspectJ aspect type exposing a zero default flag constant.
 */
package app.trace;

import android.util.LruCache;

import java.util.ArrayList;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public abstract class TraceAspect {
    public static final int DEFAULT_FLAG = 0;

    static {
        new ArrayList<>();
        new LruCache<>(10);
    }
}
