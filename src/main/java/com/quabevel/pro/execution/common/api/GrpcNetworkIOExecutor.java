/*
 * Guice binding annotation, kept at runtime, that marks fields, parameters or methods to select
 * the binding qualified by this annotation.
 */
package com.quabevel.pro.execution.common.api;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@BindingAnnotation
public @interface GrpcNetworkIOExecutor {
}
