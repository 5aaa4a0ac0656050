/*
 * Guice qualifier, kept at runtime, that separates the warehouse plugin's bindings from same-typed
 * bindings of other platforms; it can mark provider methods and injection parameters.
 */
package com.quabevel.pro.ms.warehouse.di;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target({METHOD, PARAMETER})
@BindingAnnotation
public @interface MsWarehouseScope {

}
