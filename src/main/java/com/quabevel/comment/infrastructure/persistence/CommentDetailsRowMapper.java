/*
 * Maps one row holding the id, status, created_at and details columns, as selected by the
 * repository's comment-details queries, into a CommentDetails, parsing the JSON details text into
 * a map.
 */
package com.quabevel.comment.infrastructure.persistence;

import com.quabevel.comment.api.representation.CommentDetails;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.comment.infrastructure.persistence.store.ObjectMapperStore;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.Map;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class CommentDetailsRowMapper implements RowMapper<CommentDetails> {
    @SuppressWarnings("unchecked")
    @Override
    public CommentDetails map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        try {
            final String commentId = rs.getString("id");
            // valueOf is case-sensitive, so the stored text must be an exact constant name such as
            // OPEN. Unlike CommentStatus.fromString, a stored value like open throws
            // IllegalArgumentException here.
            final CommentStatus commentStatus = CommentStatus.valueOf(rs.getString("status"));
            final Instant createdAt = rs.getTimestamp("created_at").toInstant();
            final Map<String, Object> details =
                    ObjectMapperStore.OBJECT_MAPPER.readValue(rs.getString("details"), Map.class);
            return new CommentDetails(commentId, commentStatus, createdAt, details);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Failed to map CommentDetails", e);
        }
    }
}
