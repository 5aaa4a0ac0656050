/*
 * Kinds of catalog entity; the JSON value SQL_ENTITY is also read as ASSET.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonAlias;

public enum EntityType {
    FOLDER,
    @JsonAlias("SQL_ENTITY")
    ASSET
}
