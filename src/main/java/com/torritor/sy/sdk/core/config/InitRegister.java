package com.torritor.sy.sdk.core.config;

/**
 * Registers a named step of the SDK's init.
 */
public interface InitRegister {

    /**
     * Returns the handle of the step registered under name.
     */
    RegisterEventFinish register(String name);

    /**
     * A registered init step.
     */
    interface RegisterEventFinish {
    }
}
