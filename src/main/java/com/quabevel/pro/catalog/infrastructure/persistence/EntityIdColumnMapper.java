/*
 * Column mapper that reads a UUID column and wraps its canonical string form in an EntityId, the
 * reverse of EntityIdArgumentFactory.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.model.EntityId;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.jdbi.v3.core.mapper.ColumnMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class EntityIdColumnMapper implements ColumnMapper<EntityId> {

    @Override
    public EntityId map(final ResultSet rs, final int columnNumber, final StatementContext ctx) throws SQLException {
        // Reading through UUID.class lets the driver convert the column value; toString then gives
        // the lowercase hyphenated form.
        return new EntityId(rs.getObject(columnNumber, UUID.class).toString());
    }
}
