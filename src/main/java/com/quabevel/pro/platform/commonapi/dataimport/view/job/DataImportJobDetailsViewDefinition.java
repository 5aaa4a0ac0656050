/*
 * Wraps a JSON definition string. @JsonRawValue makes Jackson write it into output as raw JSON
 * rather than as a quoted string.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view.job;

import com.fasterxml.jackson.annotation.JsonRawValue;

import java.beans.ConstructorProperties;

import lombok.Data;

@Data
public class DataImportJobDetailsViewDefinition {
    @JsonRawValue
    private final String jsonDefinition;

    @ConstructorProperties({"jsonDefinition"})
    public DataImportJobDetailsViewDefinition(final String jsonDefinition) {
        this.jsonDefinition = jsonDefinition;
    }
}
