/*
 * A Liquibase custom change that copies every job_instance row into activity_log as one "job"
 * activity. It reads all jobs through a plain Statement and reuses one prepared INSERT for each
 * row. The job state is turned into an action word, and the job's updated_on becomes the activity
 * time. All inserts are committed together once the loop ends.
 */
package com.quabevel.pro.job.infrastructure;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.SetupException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

public class MigrateJobsToActivitiesTask implements CustomTaskChange {

    /**
     * JDBC parameter indexes start at 1. Each constant is the one before plus one, so ID=1 through
     * OBJECT_ID=7, matching the column order of the INSERT.
     */
    private static final int ID_FIELD_IDX = 1;
    private static final int TYPE_FIELD_IDX = ID_FIELD_IDX + 1;
    private static final int TITLE_FIELD_IDX = TYPE_FIELD_IDX + 1;
    private static final int ACTOR_FIELD_IDX = TITLE_FIELD_IDX + 1;
    private static final int ACTION_FIELD_IDX = ACTOR_FIELD_IDX + 1;
    private static final int CREATED_FIELD_IDX = ACTION_FIELD_IDX + 1;
    private static final int OBJECT_ID_FIELD_IDX = CREATED_FIELD_IDX + 1;

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            // Unwraps Liquibase's connection to reach the plain JDBC Connection, which prepares
            // the statements and commits.
            Connection connection = ((JdbcConnection) database.getConnection()).getWrappedConnection();

            insertJobsAsActivities(connection);

            // Commits once after all rows are inserted. An SQLException thrown earlier skips this
            // line and is rethrown as CustomChangeException.
            connection.commit();
        } catch (SQLException e) {
            throw new CustomChangeException(e);
        }
    }

    private static void insertJobsAsActivities(final Connection connection) throws SQLException {
        String updateStatement =
            "INSERT INTO activity_log (id, type, title, actor_id, action, created_at, object_id)"
                + "VALUES (?, ?, ?, ?, ?, ?, ?)";

        try (PreparedStatement insertStmt = connection.prepareStatement(updateStatement);
            Statement statement = connection.createStatement()) {

            ResultSet resultSet = statement.executeQuery("SELECT * FROM job_instance");

            // The same prepared statement is filled again and executed for each source row. All
            // seven parameters are set every time, so no value carries over from the previous row.
            while (resultSet.next()) {
                insertStmt.setString(ID_FIELD_IDX, resultSet.getString("id"));
                insertStmt.setString(TYPE_FIELD_IDX, "job");
                insertStmt.setString(TITLE_FIELD_IDX, resultSet.getString("description"));
                insertStmt.setString(ACTOR_FIELD_IDX, resultSet.getString("user_id"));
                insertStmt.setString(ACTION_FIELD_IDX, generateActionFromState(resultSet.getString("state")));
                // The activity time comes from updated_on, which records the job's last change
                // rather than its creation.
                insertStmt.setTimestamp(CREATED_FIELD_IDX, resultSet.getTimestamp("updated_on"));
                // The job id fills both the activity's own id and object_id, so each activity
                // points back to its job.
                insertStmt.setString(OBJECT_ID_FIELD_IDX, resultSet.getString("id"));

                insertStmt.executeUpdate();
            }
        }
    }

    /**
     * Maps each of the five job states to a lowercase action word, for example PROGRESS becomes
     * "started". Any other text becomes "unknown".
     */
    private static String generateActionFromState(final String state) {
        String s;
        switch (state) {
            case "PENDING":
                s = "pending";
                break;
            case "PROGRESS":
                s = "started";
                break;
            case "SUCCESS":
                s = "succeeded";
                break;
            case "FAILURE":
                s = "failed";
                break;
            case "ABORT":
                s = "aborted";
                break;
            default:
                s = "unknown";
                break;
        }
        return s;
    }

    @Override
    public String getConfirmationMessage() {
        return null;
    }

    @Override
    public void setUp() throws SetupException {

    }

    @Override
    public void setFileOpener(final ResourceAccessor resourceAccessor) {

    }

    @Override
    public ValidationErrors validate(final Database database) {
        return null;
    }
}
