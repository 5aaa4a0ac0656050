/*
 * Critical project action failure; the schedule and trigger exceptions extend it, so catching this
 * type catches both.
 */
package com.quabevel.pro.action.common.api.exception;

public class ProjectActionCriticalException extends ProjectActionException {

    public ProjectActionCriticalException(String message) {
        super(message);
    }

    public ProjectActionCriticalException(String message, Throwable cause) {
        super(message, cause);
    }
}
