/*
 * Describes the parameterised type List<clazz> through reflection's ParameterizedType interface,
 * with no owner type, for APIs that take a java.lang.reflect.Type.
 */
package com.ximalaya.ting.base.utils.ext

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ParameterizedTypeImpl(var clazz: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> {
        return arrayOf(clazz)
    }

    override fun getOwnerType(): Type? = null

    override fun getRawType(): Type {
        return List::class.java
    }
}
