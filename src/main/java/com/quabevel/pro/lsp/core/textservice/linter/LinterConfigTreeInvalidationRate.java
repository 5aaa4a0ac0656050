/*
 * Guice binding annotation that marks the Duration injected as the throttle rate for linter config
 * tree invalidation.
 */
package com.quabevel.pro.lsp.core.textservice.linter;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@BindingAnnotation
public @interface LinterConfigTreeInvalidationRate {
}
