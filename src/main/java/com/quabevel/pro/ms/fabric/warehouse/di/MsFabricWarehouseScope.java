/*
 * Guice binding annotation, kept at runtime, for methods and parameters, so that one type can have
 * a separate binding under this key.
 */
package com.quabevel.pro.ms.fabric.warehouse.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface MsFabricWarehouseScope {
}
