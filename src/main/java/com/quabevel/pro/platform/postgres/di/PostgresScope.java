/*
 * Marks Postgres-specific Guice bindings as a binding annotation. Runtime retention lets Guice
 * read it, and the targets allow its use on provider methods and their parameters.
 */
package com.quabevel.pro.platform.postgres.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface PostgresScope {
}
