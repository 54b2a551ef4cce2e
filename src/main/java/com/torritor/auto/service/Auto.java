package com.torritor.auto.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Entry point for interface proxies and reflective calls.
 */
public final class Auto {

    private Auto() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // The proxy is created with the interface's own class loader and implements only that one
        // interface.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }

    public static <T> ProxyBuilder<T> proxyBuilder(Class<T> type) {
        return new ProxyBuilder<>(type);
    }

    /**
     * Calls method on target (default interface methods included) and throws what the method threw,
     * not its InvocationTargetException wrapper.
     */
    public static Object methodInvoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // getCause is the method's own exception, so callers see it unwrapped; a checked one
            // the interface does not declare reaches them as UndeclaredThrowableException.
            throw e.getCause();
        }
    }
}
