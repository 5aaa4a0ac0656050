/*
 * Guice binding annotation, retained at runtime, that qualifies an injected field, parameter or
 * provider method so it resolves to its own executor binding.
 */
package com.quabevel.amp.platformplugin.api;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ShortLivedIOExecutor {
}
