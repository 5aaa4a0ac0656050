/*
 * Guice binding annotation that tells apart the search ObjectMapper from other ObjectMapper
 * bindings on fields, parameters and provider methods.
 */
package com.quabevel.pro.search.core;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({
  ElementType.FIELD,
  ElementType.PARAMETER,
  ElementType.METHOD,
})
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchObjectMapper {}
