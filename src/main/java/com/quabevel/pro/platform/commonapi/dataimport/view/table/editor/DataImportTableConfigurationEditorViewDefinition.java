/*
 * Immutable wrapper for a JSON definition string; Lombok supplies getter, equals, hashCode and
 * toString.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view.table.editor;

import com.fasterxml.jackson.annotation.JsonRawValue;
import lombok.Data;

import java.beans.ConstructorProperties;

@Data
public class DataImportTableConfigurationEditorViewDefinition {
    /**
     * Serialized verbatim as embedded JSON, not as a quoted string.
     */
    @JsonRawValue
    private final String jsonDefinition;

    @ConstructorProperties({"jsonDefinition"})
    public DataImportTableConfigurationEditorViewDefinition(final String jsonDefinition) {
        this.jsonDefinition = jsonDefinition;
    }
}
