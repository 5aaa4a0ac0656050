/*
 * Declares a runtime-retained Guice binding annotation for fields and parameters, so injection can
 * select the binding marked with @Cached.
 */
package com.quabevel.pro.catalog.core.service.permission.cache;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@BindingAnnotation
public @interface Cached {
}
