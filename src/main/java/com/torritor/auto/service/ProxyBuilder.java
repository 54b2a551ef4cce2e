package com.torritor.auto.service;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds one proxy of T whose calls go, by the method's declaring interface, to the value
 * registered under that interface at call time. A call with no value registered is reported to
 * the throw listener and returns null, zero or false.
 */
public class ProxyBuilder<T> {

    private final Class<T> type;
    /**
     * A concurrent map, so register may run while proxy calls read it.
     */
    private final Map<Class<?>, Object> values = new ConcurrentHashMap<>();
    private ThrowListener throwListener;

    ProxyBuilder(Class<T> type) {
        this.type = type;
    }

    public ProxyBuilder<T> registerThrowListener(ThrowListener throwListener) {
        this.throwListener = throwListener;
        return this;
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public <K, V extends K> ProxyBuilder<T> register(Class<K> key, V value) {
        values.put(key, value);
        return this;
    }

    public T build() {
        return Auto.proxy(type, (proxy, method, args) -> {
            // Looked up by declaring interface: a method inherited from a super-interface needs a
            // value under that super-interface, and toString, equals and hashCode look up
            // Object.class.
            Object value = values.get(method.getDeclaringClass());
            if (value != null) {
                return Auto.methodInvoke(value, method, args);
            }
            // A throw listener must be registered before the proxy meets a call with nothing
            // registered.
            throwListener.exception(new AutoException(
                    "nothing registered for " + method.getDeclaringClass().getName() + "." + method.getName()));
            return defaultValue(method);
        });
    }

    /**
     * boolean gives false, char gives '\0', the number types give 0; void and reference types give
     * null.
     */
    private static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        // a one-element array of a primitive type holds that type's zero value
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    public interface ThrowListener {
        void exception(AutoException e);
    }
}
