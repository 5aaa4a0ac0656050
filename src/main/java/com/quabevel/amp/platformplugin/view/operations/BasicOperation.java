/*
 * Base result of a view operation carrying only its operation name.
 */
package com.quabevel.amp.platformplugin.view.operations;

public class BasicOperation {
    protected String operation;

    public BasicOperation(final String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }
}
