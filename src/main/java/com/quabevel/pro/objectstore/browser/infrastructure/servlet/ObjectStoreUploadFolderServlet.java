/*
 * Guice binding annotation for methods and parameters, kept at runtime, that marks the folder
 * upload servlet binding. URI holds its request path.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.servlet;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER })
@BindingAnnotation
public @interface ObjectStoreUploadFolderServlet {
    public static final String URI = "/api/objectstore/browser/upload-folder";
}
