/*
 * Guice binding annotation, kept at runtime, that selects a separately bound instance when placed
 * on a field, parameter or provider method.
 */
package com.quabevel.pro.platform.commonapi.metadatareader;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@BindingAnnotation
public @interface BackgroundRefreshExecutor {
}
