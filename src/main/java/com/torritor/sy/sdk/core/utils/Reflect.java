package com.torritor.sy.sdk.core.utils;

import com.torritor.auto.service.Auto;

import java.lang.reflect.Method;

/**
 * Reflective calls.
 */
public class Reflect {

    /**
     * Calls method on target; prints any failure and returns null then.
     */
    public static Object invoke(Method method, Object[] args, Object target) {
        // A failure returns null, the same as a void method, so callers cannot tell it from
        // success here. Use invokeThrow to see errors.
        try {
            return invokeThrow(method, args, target);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calls method on target and throws what the method threw.
     */
    public static Object invokeThrow(Method method, Object[] args, Object target) throws Throwable {
        return Auto.methodInvoke(target, method, args);
    }
}
