/*
 * Builds a Publisher from a row's user_id column and ignores every other column.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.Publisher;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class PublisherRowMapper implements RowMapper<Publisher> {
    @Override
    public Publisher map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        return new Publisher(rs.getString("user_id"));
    }
}
