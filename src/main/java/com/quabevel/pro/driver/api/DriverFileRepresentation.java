/*
 * Describes a driver file by its id, type, source and name, plus an optional path and its
 * class-list result.
 */
package com.quabevel.pro.driver.api;

import com.fasterxml.jackson.annotation.JsonInclude;

import javax.annotation.Nullable;

/**
 * path may be null, and classes is left out of the JSON when null.
 */
public record DriverFileRepresentation(String id,
                                       String type,
                                       String source,
                                       String name,
                                       @Nullable String path,
                                       @JsonInclude(JsonInclude.Include.NON_NULL) CustomDriverFileClassListRepresentation classes) {
}
