/*
 * Builds a Comment from a full comment row, as selected with SELECT *, reading each column by name
 * and turning the JSON details text into a map with the shared object mapper.
 */
package com.quabevel.comment.infrastructure.persistence;

import com.quabevel.comment.core.domain.model.Comment;
import com.quabevel.comment.core.domain.model.CommentStatus;
import com.quabevel.comment.infrastructure.persistence.store.ObjectMapperStore;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class CommentRowMapper implements RowMapper<Comment> {
    @SuppressWarnings("unchecked")
    @Override
    public Comment map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        try {
            final Comment result = new Comment();

            // Details are parsed first. A JSON error jumps straight to the catch, so no partly
            // filled Comment is returned. Map.class yields a raw map, which is why the unchecked
            // warning is suppressed.
            final Map<String, Object> details =
                    ObjectMapperStore.OBJECT_MAPPER.readValue(rs.getString("details"), Map.class);
            result.setDetails(details);
            result.setId(rs.getString("id"));
            result.setType(rs.getString("type"));
            result.setEntityId(rs.getString("entity_id"));
            result.setUserId(rs.getString("user_id"));
            result.setContent(rs.getString("content"));
            // Both timestamp columns must be non-null, because toInstant is called directly on
            // what getTimestamp returns.
            result.setCreatedAt(rs.getTimestamp("created_at").toInstant());
            result.setUpdatedAt(rs.getTimestamp("updated_at").toInstant());
            result.setParentId(rs.getString("parent_id"));
            // Same exact-name rule as in the details mapper: the stored status must equal an enum
            // constant name.
            result.setStatus(CommentStatus.valueOf(rs.getString("status")));
            result.setAssociatedId(rs.getString("associated_id"));

            return result;
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Failed to map CommentModel", e);
        }
    }
}
