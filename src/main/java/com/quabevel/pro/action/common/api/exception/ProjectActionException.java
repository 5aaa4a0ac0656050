/*
 * Root of the project action exception hierarchy; both constructors pass their arguments unchanged
 * to the shared parent exception type.
 */
package com.quabevel.pro.action.common.api.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class ProjectActionException extends QuabevelRuntimeException {

    public ProjectActionException(String message) {
        super(message);
    }

    public ProjectActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
