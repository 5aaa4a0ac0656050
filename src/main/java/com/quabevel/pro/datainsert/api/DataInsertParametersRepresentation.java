/*
 * Carries the file format settings, the target table settings and an optional connection property
 * container for one insert request. The insert stage reads the table name, schema and
 * existing-table action from the table settings. It hands the file settings to the file processor
 * when projecting columns.
 */
package com.quabevel.pro.datainsert.api;

import com.quabevel.pro.platform.commonapi.dataimport.representation.ImportTableConfigRepresentation;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({
        "fileConfig",
        "tableConfiguration",
        "connectionPropertyContainer"
})))
public class DataInsertParametersRepresentation {
    @Nonnull
    @Getter
    public final FileConfigurationRepresentation fileConfig;
    @Nonnull
    @Getter
    public final ImportTableConfigRepresentation tableConfiguration;
    // May be absent in a request, so read it through the getter, which substitutes empty maps.
    @Nullable
    private final DataInsertConnectionPropertyContainerRepresentation connectionPropertyContainer;

    // Never returns null: falls back to an empty container
    public DataInsertConnectionPropertyContainerRepresentation getConnectionPropertyContainer() {
        return Objects.requireNonNullElseGet(connectionPropertyContainer,
                () -> new DataInsertConnectionPropertyContainerRepresentation(Map.of(), Map.of()));
    }

    private DataInsertParametersRepresentation() {
        this.fileConfig = null;
        this.tableConfiguration = null;
        this.connectionPropertyContainer = null;
    }
}
