/*
 * Turns one activity_log result row into an Activity, reading each column by name. The details
 * column holds JSON, which is parsed with the ObjectMapper from the statement's Jdbi
 * configuration.
 */
package com.quabevel.pro.activity.infrastructure.persistence;

import com.quabevel.pro.activity.api.ActivityDetails;
import com.quabevel.pro.activity.core.model.Activity;
import com.quabevel.pro.jdbi.api.json.ObjectMapperJdbiConfig;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class ActivityRowMapper implements RowMapper<Activity> {
    @Override
    public Activity map(ResultSet rs, StatementContext ctx) throws SQLException {
        // A NULL details column leaves details null rather than parsing an empty object.
        String detailsJson = rs.getString("details");
        ActivityDetails details = null;
        if (null != detailsJson) {
            try {
                // Malformed JSON aborts mapping of the whole result with an unchecked exception
                // instead of skipping the row.
                details = ctx.getConfig(ObjectMapperJdbiConfig.class).getObjectMapper().readValue(detailsJson, ActivityDetails.class);
            } catch (JsonProcessingException e) {
                throw new IllegalStateException("Cannot read activity details", e);
            }
        }

        // created_at is converted directly to an Instant, so the column is expected to be
        // non-null; show_popup reads as false when NULL, per JDBC getBoolean.
        return Activity.builder()
                .id(rs.getString("id"))
                .type(rs.getString("type"))
                .title(rs.getString("title"))
                .action(rs.getString("action"))
                .actorId(rs.getString("actor_id"))
                .objectId(rs.getString("object_id"))
                .targetId(rs.getString("target_id"))
                .details(details)
                .flowId(rs.getString("flow_id"))
                .createdAt(rs.getTimestamp("created_at").toInstant())
                .showPopup(rs.getBoolean("show_popup"))
                .build();
    }
}
