/*
 * Guice binding annotation for fields and parameters that selects the system content-update
 * operation; inside this package its simple name hides java.lang.System.
 */
package com.quabevel.pro.catalog.core.service.crud.content;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@BindingAnnotation
public @interface System {
}
