/*
 * Converts one Jdbi result row into a ReviewerEntity, reading the review id, user id, feedback
 * text and feedback status columns by name.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.FeedbackStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class ReviewerRowMapper implements RowMapper<ReviewerEntity> {

    @Override
    public ReviewerEntity map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        // A null status stays null. Any other text must match a FeedbackStatus constant name
        // exactly, or valueOf throws IllegalArgumentException.
        String statusStr = rs.getString("status");
        return new ReviewerEntity(
            rs.getString("review_id"),
            rs.getString("user_id"),
            rs.getString("feedback"),
            statusStr != null ? FeedbackStatus.valueOf(statusStr) : null
        );
    }
}
