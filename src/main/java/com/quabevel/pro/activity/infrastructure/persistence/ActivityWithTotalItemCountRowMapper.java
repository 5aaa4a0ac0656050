/*
 * Maps a paged-query row into the activity plus the window-computed total_count column. It
 * delegates all activity columns to ActivityRowMapper.
 */
package com.quabevel.pro.activity.infrastructure.persistence;

import com.quabevel.pro.activity.core.model.Activity;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class ActivityWithTotalItemCountRowMapper implements RowMapper<ActivityIntermediateRepresentation> {
    /**
     * The delegate holds no state, so one instance is reused for every row.
     */
    private final ActivityRowMapper activityRowMapper = new ActivityRowMapper();

    @Override
    public ActivityIntermediateRepresentation map(ResultSet rs, StatementContext ctx) throws SQLException {
        Activity activity = activityRowMapper.map(rs, ctx);
        // The value is the same on every row of one query result, since it comes from a window
        // over the whole filtered set.
        int totalCount = rs.getInt("total_count");
        return new ActivityIntermediateRepresentation(activity, totalCount);
    }
}
