/*
 * Builds a dynamic proxy for one interface and supplies a handler that forwards each proxied call
 * to a target object. createProxy returns null when no handler is given. Otherwise it creates the
 * proxy with this class's loader and casts it to the requested type. The handler finds the same
 * method again in the target's class loader, invokes it on the target, and rethrows any exception
 * the target throws without the reflection wrapper.
 */
package proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {

    @Nullable
    public static <T> T createProxy(@NonNull Class<T> cls, @Nullable InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        // Proxy.newProxyInstance throws IllegalArgumentException unless cls is an interface
        // visible from this class's loader.
        return cls.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    @RequiresApi(19)
    public static final class DelegatingInvocationHandler implements InvocationHandler {
        public final Object target;

        public DelegatingInvocationHandler(@NonNull Object target) {
            this.target = target;
        }
		
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			
			Object delegate = this.target;
			ClassLoader classLoader = delegate.getClass().getClassLoader();
			try {
				// Looking the declaring type up by name in the target's own loader lets the call
				// reach the target even when its interface was loaded separately from the proxy's
				// copy; true runs static initialisers.
				Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
				Class[] parameterTypes = new Class[method.getParameterTypes().length];
				int i = 0;
				while (true) {
					Class[] types = method.getParameterTypes();
					if (i >= types.length) {
						break;
					}
					Class type = types[i];
					parameterTypes[i] = type;
					i++;
				}
				// getDeclaredMethod matches only methods declared directly on that type, by name
				// and the copied parameter types.
				return declaringClass.getDeclaredMethod(method.getName(), parameterTypes).invoke(delegate, args);
			} catch (InvocationTargetException e) {
				// Unwrapping means callers see the target's own exception rather than
				// InvocationTargetException.
				throw e.getTargetException();
			} catch (ReflectiveOperationException e) {
				// Covers lookup and access failures, such as ClassNotFoundException or
				// NoSuchMethodException, and wraps them so they are not checked.
				throw new RuntimeException("Reflection failed for method " + method, e);
			}
        }
    }
}
