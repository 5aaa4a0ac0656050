/*
 * Trigger failure for project actions, sitting beside the schedule exception under the critical
 * exception type.
 */
package com.quabevel.pro.action.common.api.exception;

public class ProjectActionTriggerException extends ProjectActionCriticalException {

    public ProjectActionTriggerException(String message) {
        super(message);
    }

    public ProjectActionTriggerException(String message, Throwable cause) {
        super(message, cause);
    }
}
