/*
 * Operation that carries text plus the tab name, connection id, override values and an execute
 * flag.
 */
package com.quabevel.amp.platformplugin.view.operations;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;

import java.util.Collection;
import java.util.List;

public class NewTabOperation extends TextOperation {
    protected String tabName;
    protected String connectionId;
    /**
     * Omitted from JSON output when the collection is empty.
     */
    @Getter
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final Collection<OverrideValue> overrides;
    @Getter
    private final boolean execute;

    public NewTabOperation(
            final String operation,
            final String text,
            final String tabName,
            final String connectionId,
            final Collection<OverrideValue> overrides,
            final boolean execute
    ) {
        super(operation, text);
        this.tabName = tabName;
        this.connectionId = connectionId;
        // List.copyOf makes an unmodifiable snapshot and throws on a null collection or null
        // elements.
        this.overrides = List.copyOf(overrides);
        this.execute = execute;
    }

    public String getTabName() {
        return tabName;
    }

    public String getConnectionId() {
        return connectionId;
    }
}
