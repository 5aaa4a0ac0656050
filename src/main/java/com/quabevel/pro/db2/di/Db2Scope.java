/*
 * Guice binding qualifier for Db2 plugin bindings; runtime retention lets Guice read it, and it
 * may be placed on methods and parameters.
 */
package com.quabevel.pro.db2.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface Db2Scope {
}
