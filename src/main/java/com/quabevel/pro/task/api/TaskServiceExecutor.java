/*
 * Injection qualifier named TaskServiceExecutor for fields, parameters or provider methods;
 * runtime retention lets the injector read it when matching bindings.
 */
package com.quabevel.pro.task.api;

import jakarta.inject.Qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface TaskServiceExecutor {
}
