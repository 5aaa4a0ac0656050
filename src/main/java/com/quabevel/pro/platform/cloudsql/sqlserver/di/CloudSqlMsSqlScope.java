/*
 * A Guice binding annotation that separates this plugin's keys from other bindings of the same
 * types. It is retained at runtime so Guice can read it, and it can be placed on methods and
 * parameters.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface CloudSqlMsSqlScope
{
}
