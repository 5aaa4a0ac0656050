/*
 * Binding qualifier that marks the generic platform's implementations. RUNTIME retention lets
 * Guice read it when matching methods and parameters.
 */
package com.quabevel.pro.generic.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface GenericScope {

}
