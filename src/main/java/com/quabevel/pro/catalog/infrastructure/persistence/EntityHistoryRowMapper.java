/*
 * Jdbi row mapper that builds one EntityHistoryEntry per history row. The shared
 * CatalogEntityModelRowMapper reads the entity columns, and the looked-up CatalogEntityModelMapper
 * turns that storage model into an Entity. The revision columns (author, timestamp, message,
 * deletion flag, version and details) are read directly from the row.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityHistoryEntry;
import com.quabevel.pro.catalog.core.model.RevisionDetails;
import com.quabevel.pro.jdbi.api.ServiceLookupConfig;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.config.ConfigRegistry;
import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class EntityHistoryRowMapper implements RowMapper<EntityHistoryEntry> {

    private final CatalogEntityModelRowMapper cemrm = new CatalogEntityModelRowMapper();
    /**
     * Filled by init from the ServiceLookupConfig registered with Jdbi, so map depends on init
     * having run first.
     */
    private CatalogEntityModelMapper entityModelMapper;

    @Override
    public EntityHistoryEntry map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        final var catalogEntityModel = cemrm.map(rs, ctx);
        final Entity entityModel = entityModelMapper.fromStorageModel(catalogEntityModel);
        // The entity id is passed only so that a parse failure can name the row it came from.
        final var details = parseRevisionDetails(rs.getString("details"), catalogEntityModel.getId());

        return new EntityHistoryEntry(entityModel,
                rs.getString("author"),
                rs.getTimestamp("timestamp").toInstant(),
                rs.getString("message"),
                rs.getBoolean("is_deleted"),
                rs.getLong("version"),
                details);
    }

    /**
     * A null details column maps to null rather than to an empty RevisionDetails. Malformed JSON
     * becomes an unchecked IllegalStateException, which propagates out of map and aborts the
     * query.
     */
    private static RevisionDetails parseRevisionDetails(final String detailsJson, final String entityId) {
        if (detailsJson == null) {
            return null;
        }

        try {
            return CatalogObjectMapper.OBJECT_MAPPER.readValue(detailsJson, RevisionDetails.class);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Can not parse 'details' field of object with id " + entityId, e);
        }
    }

    @Override
    public void init(final ConfigRegistry registry) {
        this.entityModelMapper = registry.get(ServiceLookupConfig.class).lookup(CatalogEntityModelMapper.class);
    }

}
