/*
 * JDBI row mapper that builds a CatalogEntityModel from one catalog row. The id column must hold a
 * non-null UUID, while folder_id may be null. The data column is parsed as a JSON object with
 * CatalogObjectMapper only when the result set contains it, so queries that omit the column yield
 * a model with null data.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class CatalogEntityModelRowMapper implements RowMapper<CatalogEntityModel> {

    @Override
    public CatalogEntityModel map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        final CatalogEntityModel result = new CatalogEntityModel();
        result.setId(rs.getObject("id", UUID.class).toString());
        result.setName(rs.getString("name"));
        result.setOwner(rs.getString("owner"));
        result.setEntityType(rs.getString("entity_type"));
        result.setEntityVersion(rs.getString("entity_version"));
        result.setRevisionId(rs.getLong("revision_id"));

        UUID folderId = rs.getObject("folder_id", UUID.class);
        result.setFolderId(folderId == null ? null : folderId.toString());

        if (hasDataColumn(rs)) {
            try {
                result.setData(CatalogObjectMapper.OBJECT_MAPPER.readValue(
                    rs.getString("data"),
                    new TypeReference<Map<String, Object>>() {
                    }));
            } catch (JsonProcessingException e) {
                // Parse failures become IllegalStateException naming the row id, which is already
                // set by this point.
                throw new IllegalStateException("Can not parse 'data' field of object with id " + result.getId(), e);
            }
        }
        return result;
    }

    /**
     * Scans column names case-insensitively with JDBC's 1-based indexes, so a column reported as
     * DATA also counts.
     */
    boolean hasDataColumn(ResultSet rs) throws SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        int columns = rsmd.getColumnCount();
        for (int x = 1; x <= columns; x++) {
            if ("data".equalsIgnoreCase(rsmd.getColumnName(x))) {
                return true;
            }
        }
        return false;
    }
}
