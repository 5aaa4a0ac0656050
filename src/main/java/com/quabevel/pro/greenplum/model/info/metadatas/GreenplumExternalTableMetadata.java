/*
 * Adds to the table content builder an options read that can fail on its own, and exposes the
 * entity already typed as an external table.
 */
package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTable;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTableOptions;

import io.vavr.control.Try;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Table content metadata of an external table, with its options (LOCATION, FORMAT, ...).
 */
@SuperBuilder
@Getter
public class GreenplumExternalTableMetadata extends GreenplumTableContentMetadata {
    /**
     * A failed options read is kept as a failed Try, so the rest of the table metadata stays
     * usable.
     */
    private Try<GreenplumExternalTableOptions> options;

    /**
     * Casts the entity, so it throws ClassCastException unless the builder was given a
     * GreenplumExternalTable, as the factory ensures.
     */
    public GreenplumExternalTable getTable() {
        return (GreenplumExternalTable) getEntity();
    }
}
