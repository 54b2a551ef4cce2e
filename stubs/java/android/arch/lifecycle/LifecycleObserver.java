/* Replacement for the outside library android.arch.lifecycle (not served by any registry): the observer marker. */
package android.arch.lifecycle;

/** Marks a class whose @OnLifecycleEvent methods follow a Lifecycle. */
public interface LifecycleObserver {
}
