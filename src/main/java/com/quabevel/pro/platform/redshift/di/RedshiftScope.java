/*
 * Defines the runtime-retained Guice qualifier, usable on methods and parameters, that keeps
 * Redshift bindings apart from other bindings of the same types.
 */
package com.quabevel.pro.platform.redshift.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface RedshiftScope {
}
