/*
 * Guice binding annotation that marks the injected lifecycle timeout value and is kept at runtime
 * on fields and parameters.
 */
package com.quabevel.amppersonal.rest.managed;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface LifecycleTimeout {
}
