/*
 * Guice binding annotation that qualifies MS SQL bindings. Guice can only read it because of
 * runtime retention, and it may be placed on provider methods and injected parameters.
 */
package com.quabevel.pro.ms.sql.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface MsSqlScope {
}
