/*
 * Kinds an output message can have, stored in OutputMessageRepresentation.
 */
package com.quabevel.pro.execution.common.api.representations;

public enum MessageType {
    ERROR,
    WARNING,
    SUCCESS,
    EXPLAIN
}
