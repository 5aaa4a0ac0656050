/*
 * Guice qualifier for Oracle bindings, kept at runtime so the injector sees it; allowed only on
 * methods and parameters, not on fields.
 */
package com.quabevel.pro.platform.oracle.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface OracleScope {}
