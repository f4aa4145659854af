/*
 * Finds a class's generic type argument by walking up its superclasses, and calls no-argument
 * methods by name even when they are private.
 */
package com.ximalaya.ting.base.utils

import java.lang.reflect.ParameterizedType

/**
 * 反射工具
 */
object ReflectUtils {

    /**
     * 从 clazz 起沿父类向上，返回第一个是 bound 子类型的泛型实参；找不到时为 null
     */
    fun getActualTypeArgument(bound: Class<*>, clazz: Class<*>): Class<*>? {
        var current: Class<*>? = clazz
        // Checks each level's declared superclass. For example, for A extends B<String, C> where C
        // is a subtype of bound, String is skipped and C is returned.
        while (current != null && current != Any::class.java) {
            val type = current.genericSuperclass
            if (type is ParameterizedType) {
                for (argument in type.actualTypeArguments) {
                    // A type variable or wildcard gives null and is skipped; a parameterized
                    // argument such as List<X> is tested by its raw class.
                    val argumentClass = when (argument) {
                        is Class<*> -> argument
                        is ParameterizedType -> argument.rawType as? Class<*>
                        else -> null
                    }
                    if (argumentClass != null && bound.isAssignableFrom(argumentClass)) {
                        return argumentClass
                    }
                }
            }
            current = current.superclass
        }
        return null
    }

    /**
     * 调用 className 类的无参静态方法
     */
    fun invokeMethod(className: String, methodName: String): Any? {
        val method = Class.forName(className).getDeclaredMethod(methodName)
        // This lets private methods be called, but getDeclaredMethod sees only methods declared on
        // that exact class, not inherited ones.
        method.isAccessible = true
        return method.invoke(null)
    }

    /**
     * 调用 target 的无参实例方法
     */
    fun invokeMethod(target: Any, methodName: String): Any? {
        val method = target.javaClass.getDeclaredMethod(methodName)
        method.isAccessible = true
        return method.invoke(target)
    }
}
