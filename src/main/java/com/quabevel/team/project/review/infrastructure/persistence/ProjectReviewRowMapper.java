/*
 * Maps one project_review row into a ProjectReviewEntity, wrapping the author id and parsing the
 * status name into ProjectReviewStatus.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.Author;
import com.quabevel.team.project.review.core.model.ProjectReviewStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class ProjectReviewRowMapper implements RowMapper<ProjectReviewEntity> {
    @Override
    public ProjectReviewEntity map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        // A null author_id column gives a null Author rather than an Author holding null.
        var author = rs.getString("author_id") == null ? null : new Author(rs.getString("author_id"));

        return new ProjectReviewEntity(
            rs.getString("id"),
            rs.getString("project_id"),
            rs.getString("description"),
            author,
            rs.getTimestamp("created_at").toInstant(),
            rs.getTimestamp("updated_at").toInstant(),
            ProjectReviewStatus.valueOf(rs.getString("status"))
        );
    }
}
