/*
 * Message texts for task validation and execution errors. ERROR_TASK_EXECUTION takes the task ID
 * as its single %s argument; the other four are passed as-is to TaskRequest's null checks.
 */
package com.quabevel.pro.task.api;

public final class Messages {
    public static final String ERROR_TASK_EXECUTION = "There was an error while executing task '%s'";

    public static final String ERROR_ID_REQUIRED = "Unique ID must be provided for task request";
    public static final String ERROR_NAME_REQUIRED = "Name must be provided for task request";
    public static final String ERROR_TASK_REQUIRED = "Runnable task must be provided for Local mode tasks";
    public static final String ERROR_TASK_CLASS_REQUIRED = "Task Class must be provided for Distributed mode tasks";

    /**
     * Private constructor, because the class only holds constants.
     */
    private Messages() {
    }
}
