package com.quabevel.pro.platform.bigquery.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Binding annotation for bigquery bindings, so that they do not override bindings that exist in parent scopes.
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER })@BindingAnnotation
public @interface BigQueryScope {
}
