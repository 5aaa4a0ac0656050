package com.quabevel.pro.dbbrowser.api.representations;

import javax.annotation.Nullable;

/**
 * Runtime configuration for lineage capability.
 *
 * @param connectionId ID of database connection.
 */
public record LineageRuntimeConfig(@Nullable String connectionId) {
}
