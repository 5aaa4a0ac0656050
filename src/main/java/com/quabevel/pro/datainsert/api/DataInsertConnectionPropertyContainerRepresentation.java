/*
 * Holds two maps of connection properties, overrides and extra properties. The insert stage wraps
 * each map in read-only parameters for the platform insert.
 */
package com.quabevel.pro.datainsert.api;

import java.beans.ConstructorProperties;
import java.util.Map;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "overrides", "extraProperties" })))
@Getter
public class DataInsertConnectionPropertyContainerRepresentation {
    @Nonnull
    private final Map<String, Object> overrides;
    @Nonnull
    private final Map<String, Object> extraProperties;

    private DataInsertConnectionPropertyContainerRepresentation() {
        this.overrides = null;
        this.extraProperties = null;
    }
}
