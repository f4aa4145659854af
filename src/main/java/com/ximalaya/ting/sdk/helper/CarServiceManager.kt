package com.ximalaya.ting.sdk.helper

import java.lang.reflect.Proxy

object CarServiceManager {
    // Object methods run on the manager itself; service methods are built from their annotations.
    fun <T> create(service: Class<T>) =
        Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            if (method.declaringClass == Any::class.java) {
                method.invoke(this, *args.orEmpty())
            } else {
                HttpServiceMethod.parseAnnotations<Any?>(method).invoke<Any?>(args)
            }
        } as T
}
