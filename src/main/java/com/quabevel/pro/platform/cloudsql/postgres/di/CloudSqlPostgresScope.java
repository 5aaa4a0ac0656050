/*
 * Guice binding qualifier that lets the Cloud SQL Postgres wiring bind common interface types
 * without clashing with other platforms' bindings.
 */
package com.quabevel.pro.platform.cloudsql.postgres.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.PARAMETER })
@BindingAnnotation
public @interface CloudSqlPostgresScope {
}
