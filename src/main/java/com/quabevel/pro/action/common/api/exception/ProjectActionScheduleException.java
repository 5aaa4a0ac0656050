/*
 * Schedule failure for project actions; as a subtype of the critical exception, handlers of either
 * type catch it.
 */
package com.quabevel.pro.action.common.api.exception;

public class ProjectActionScheduleException extends ProjectActionCriticalException {

    public ProjectActionScheduleException(String message) {
        super(message);
    }

    public ProjectActionScheduleException(String message, Throwable cause) {
        super(message, cause);
    }
}
