/*
 * Guice binding annotation that selects one executor binding at an injection point; runtime
 * retention lets Guice read it on fields, parameters and methods.
 */
package com.quabevel.pro.common;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
@BindingAnnotation
public @interface DefaultExecutor {

}
