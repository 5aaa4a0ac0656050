/*
 * Whether a task request carries a Runnable instance (LOCAL) or a Runnable class (DISTRIBUTED).
 */
package com.quabevel.pro.task.api;

public enum TaskExecutionMode {
    LOCAL, DISTRIBUTED
}
