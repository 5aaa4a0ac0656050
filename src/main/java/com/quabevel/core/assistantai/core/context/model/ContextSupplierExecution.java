/*
 * Tracks whether any name-filtered search in one supply run came back with fewer items than it
 * asked for.
 */
package com.quabevel.core.assistantai.core.context.model;

import com.quabevel.core.assistantai.core.model.SearchItemResponseModel;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

public class ContextSupplierExecution {

    private boolean hasMissingObjects;

    public boolean hasMissingObjects() {
        return hasMissingObjects;
    }

    /**
     * Once true the flag stays true, and null names skip the check. For example, 3 names against 2
     * items sets it.
     */
    public void detectMissingObjects(List<String> names, @Nonnull List<SearchItemResponseModel> items) {
        if (hasMissingObjects || Objects.isNull(names)) {
            return;
        }
        hasMissingObjects = names.size() > items.size();
    }
}
