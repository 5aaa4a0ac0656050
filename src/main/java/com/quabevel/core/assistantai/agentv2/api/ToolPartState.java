/*
 * Lists the states a tool part can report, including denial and error.
 */
package com.quabevel.core.assistantai.agentv2.api;

public enum ToolPartState {
    PENDING,
    RUNNING,
    COMPLETED,
    ERROR,
    DENIED
}
