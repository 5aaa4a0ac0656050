/*
 * Guice binding annotation that keys Greenplum implementations of shared interfaces; it can be
 * placed on methods and parameters and is kept at runtime so injection can read it.
 */
package com.quabevel.pro.greenplum.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface GreenplumScope {
}
