/*
 * Project action failure with a message only; it extends the base type directly, not the critical
 * one.
 */
package com.quabevel.pro.action.common.api.exception;

public class ProjectActionEnvironmentException extends ProjectActionException {

    public ProjectActionEnvironmentException(String message) {
        super(message);
    }
}
