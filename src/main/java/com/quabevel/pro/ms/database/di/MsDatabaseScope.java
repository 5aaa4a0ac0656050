/*
 * A Guice binding annotation that tags this platform's bindings; runtime retention lets Guice read
 * it, and it may mark provider methods and their parameters.
 */
package com.quabevel.pro.ms.database.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface MsDatabaseScope {
}
