/* Replacement for the outside library android.arch.lifecycle (not served by any registry): Lifecycle with reflective @OnLifecycleEvent dispatch. */
package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Lifecycle of an owner; observers get their @OnLifecycleEvent methods called for each event. */
public abstract class Lifecycle {

    /**
     * Unlike the library, there is no ON_ANY event.
     */
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    /** 0 initialized, 1 created, 2 started, 3 resumed, -1 destroyed. */
    private int state;

    /** Adds an observer and brings it up to the current state (ON_CREATE, ON_START, ON_RESUME as reached). */
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
        for (int i = 0; i < state; i++) {
            call(observer, Event.values()[i]);
        }
    }

    /** Moves to the state after {@code event} and tells every observer. */
    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE: case ON_STOP: state = 1; break;
            case ON_START: case ON_PAUSE: state = 2; break;
            case ON_RESUME: state = 3; break;
            default: state = -1;
        }
        for (LifecycleObserver observer : observers) {
            call(observer, event);
        }
    }

    private static void call(Object observer, Event event) {
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                OnLifecycleEvent on = m.getAnnotation(OnLifecycleEvent.class);
                if (on == null || on.value() != event) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    // Methods taking a LifecycleOwner argument, which the library allows, fail
                    // here.
                    m.invoke(observer);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
