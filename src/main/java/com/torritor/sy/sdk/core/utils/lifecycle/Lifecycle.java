package com.torritor.sy.sdk.core.utils.lifecycle;

import android.arch.lifecycle.Lifecycle.Event;
import android.arch.lifecycle.OnLifecycleEvent;

import com.torritor.sy.sdk.core.utils.Reflect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The public @OnLifecycleEvent methods (no parameters) of one object, called for their event.
 */
public class Lifecycle {

    private final Object target;
    private final List<Method> methods = new ArrayList<>();

    public Lifecycle(Object target) {
        this.target = target;
        // getMethods lists public methods only, inherited ones included, so private or protected
        // annotated methods are never found.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(OnLifecycleEvent.class)) {
                methods.add(method);
            }
        }
    }

    /**
     * Whether the object has any method to call.
     */
    public boolean isInvoke() {
        return !methods.isEmpty();
    }

    public void invoke(Event event) {
        for (Method method : methods) {
            // Several methods for the same event all run, in getMethods order, which Java does not
            // specify.
            if (method.getAnnotation(OnLifecycleEvent.class).value() == event) {
                // args is null, so a method that takes parameters fails. Reflect.invoke prints the
                // error and the loop goes on.
                Reflect.invoke(method, null, target);
            }
        }
    }
}
