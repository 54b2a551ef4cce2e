package com.torritor.auto.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a type as the single implementation of the interface implPackageName.implSimpleName,
 * published as packageName.name.
 */
@Target(ElementType.TYPE)
public @interface SingleInstance {
    String packageName();

    String name();

    String implPackageName();

    String implSimpleName();
}
