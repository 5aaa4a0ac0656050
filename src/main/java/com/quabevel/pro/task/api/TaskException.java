/*
 * Checked task-failure exception built only through static factories. One formats the task-ID
 * message around a cause, one wraps a plain message, and one replaces the stack trace with
 * supplied elements.
 */
package com.quabevel.pro.task.api;

public final class TaskException extends Exception {
    private TaskException(final String message) {
        super(message);
    }

    private TaskException(String message, Throwable cause) {
        super(message, cause);
    }

    public static TaskException create(String taskId, Throwable th) {
        return new TaskException(Messages.ERROR_TASK_EXECUTION.formatted(taskId), th);
    }

    public static TaskException create(final String message) {
        return new TaskException(message);
    }

    /**
     * The stack trace is overwritten, so it points at the given elements rather than at where this
     * exception was created.
     */
    public static TaskException create(final String message, final StackTraceElement[] stackTraceElements) {
        final TaskException taskException = new TaskException(message);
        taskException.setStackTrace(stackTraceElements);
        return taskException;
    }
}
