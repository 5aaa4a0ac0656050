/*
 * H2 trigger that, each time it fires, upserts catalog_entity_max_revision with the new row's id
 * (cast to UUID) and revision_id, keyed on id, so the table holds the revision of the latest fired
 * row per id.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Nullable;

import org.h2.tools.TriggerAdapter;

/**
 * Trigger.
 * Insert row into catalog_entity_max_revision, update if already exists
 */
public class CatalogEntityInsertTrigger extends TriggerAdapter {

    private static final String INSERT_INTO_MAX_REVISION_TABLE =
        "MERGE INTO catalog_entity_max_revision (id, max_revision_id)\n" +
            "    KEY (id)\n" +
            "    VALUES (CAST(? as UUID), ?)";

    @Override
    public void fire(Connection conn, @Nullable ResultSet oldRow, ResultSet newRow) throws SQLException {
        // Only newRow is read, and the statement is prepared and closed on each firing.
        try (PreparedStatement stmt = conn.prepareStatement(INSERT_INTO_MAX_REVISION_TABLE)) {
            stmt.setString(1, newRow.getString("id"));
            stmt.setLong(2, newRow.getLong("revision_id"));
            stmt.executeUpdate();
        }
    }
}
