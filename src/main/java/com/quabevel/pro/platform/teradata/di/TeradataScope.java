/*
 * A Guice binding annotation that separates Teradata-specific bindings from others of the same
 * type. Runtime retention lets Guice read it, and it can be placed only on methods and parameters.
 */
package com.quabevel.pro.platform.teradata.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TeradataScope {
}
