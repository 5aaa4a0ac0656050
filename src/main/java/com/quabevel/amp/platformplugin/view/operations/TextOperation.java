/*
 * Operation that adds a text payload to the operation name.
 */
package com.quabevel.amp.platformplugin.view.operations;

public class TextOperation extends BasicOperation {
    protected String text;

    public TextOperation(final String operation, final String text) {
        super(operation);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
