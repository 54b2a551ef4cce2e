package com.torritor.auto.service.application;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the channel's Application class.
 */
@Target(ElementType.TYPE)
public @interface FXChannelApplication {
}
