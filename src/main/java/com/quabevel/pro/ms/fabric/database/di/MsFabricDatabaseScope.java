/*
 * Guice binding annotation, kept at runtime, that marks methods and parameters asking for the
 * Fabric-specific variant of a bound type.
 */
package com.quabevel.pro.ms.fabric.database.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface MsFabricDatabaseScope {
}
