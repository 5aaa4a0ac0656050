/*
 * Method-level marker annotation kept at runtime so it can be read by reflection. It has no
 * members of its own.
 */
package com.quabevel.pro.externalfs.core.exception;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HandleExternalFileSystemException {
}
