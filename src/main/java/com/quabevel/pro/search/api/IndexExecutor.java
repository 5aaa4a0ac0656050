/*
 * Guice binding annotation that marks an injection point as taking the executor qualified by it
 * rather than an unqualified binding of the same type; kept at runtime.
 */
package com.quabevel.pro.search.api;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.FIELD,
        ElementType.PARAMETER,
        ElementType.METHOD
})
@BindingAnnotation
public @interface IndexExecutor {
}
