/*
 * Guice binding annotation that qualifies AlloyDB-specific bindings; runtime retention lets Guice
 * read it, and it applies to methods and parameters.
 */
package com.quabevel.pro.platform.alloydb.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface AlloyDbScope
{
}
