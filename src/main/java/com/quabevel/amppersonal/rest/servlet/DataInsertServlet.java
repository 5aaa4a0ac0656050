/*
 * Guice binding annotation, kept at runtime and usable on methods and parameters, that marks
 * injection points for the data insert servlet; URI is an implicit constant holding
 * /api/data-insert.
 */
package com.quabevel.amppersonal.rest.servlet;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface DataInsertServlet {
    String URI = "/api/data-insert";
}
