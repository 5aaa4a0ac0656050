/*
 * Liquibase custom change that, for each catalog_entity row in the fixed parent folder, inserts a
 * new 'Scheduled Events' FOLDER entity with the same owner. It also inserts a matching
 * CATALOG_FOLDER row of type SCHEDULED_EVENTS that shares a freshly generated UUID. All inserts
 * run in one transaction on the Liquibase connection: they commit together, roll back together on
 * SQLException, and the previous auto-commit setting is restored either way. execute wraps any
 * failure in CustomChangeException.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javax.annotation.Nonnull;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.DatabaseException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

/**
 * Task to create a 'Scheduled Events' folder of type 'SCHEDULED_EVENTS' inside
 * each entity of a fixed parent folder
 */
public class CreateScheduledEventsFoldersTask implements CustomTaskChange {
    /**
     * 1-based positions of the four ? placeholders in the SQL from setDataSql, in textual order:
     * entity id, parent folder id, owner, then the CATALOG_FOLDER id.
     */
    public static final int ID_IDX = 1;
    public static final int FOLDER_ID_IDX = 2;
    public static final int OWNER_ID_IDX = 3;
    public static final int CATALOG_FOLDER_ID_IDX = 4;

    @Override
    public void setUp() {

    }

    /**
     * Required override
     */
    @Override
    public void setFileOpener(ResourceAccessor resourceAccessor) {

    }

    @Override
    public String getConfirmationMessage() {
        return null;
    }


    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            migrate((JdbcConnection) database.getConnection());
        } catch (Exception e) {
            throw new CustomChangeException(e);
        }
    }

    /**
     * Rolls back only on SQLException; other exceptions still restore auto-commit in finally and
     * are wrapped by execute.
     */
    private static void migrate(JdbcConnection connection) throws SQLException, DatabaseException {
        final boolean prevAutoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        // The SQL is built once with a single timestamp, so every created row gets the same
        // created_at and updated_at.
        try (PreparedStatement updatePstm = connection.prepareStatement(setDataSql(LocalDateTime.now()));
             Statement statement = connection.createStatement();
             ResultSet rs = statement.executeQuery("SELECT * FROM catalog_entity \n" +
                 "                WHERE FOLDER_ID = '2891556d-9045-42f4-aa6c-fa846e72e4f5';")) {
            while (rs.next()) {
                // ID_IDX and CATALOG_FOLDER_ID_IDX receive the same UUID, which ties the
                // CATALOG_FOLDER row to the new entity; the source row's id becomes the new
                // folder's parent.
                String id = UUID.randomUUID().toString();
                updatePstm.setString(ID_IDX, id);
                updatePstm.setString(FOLDER_ID_IDX, rs.getString("id"));
                updatePstm.setString(OWNER_ID_IDX, rs.getString("owner"));
                updatePstm.setString(CATALOG_FOLDER_ID_IDX, id);
                updatePstm.executeUpdate();
            }
            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(prevAutoCommit);
        }
    }

    /**
     * Prepare sql statement for setting data
     *
     * @param date timestamp for created_at and updated_at
     * @return generated sql statement
     */
    @Nonnull
    private static String setDataSql(LocalDateTime date) {
        // Formats the timestamp to the pattern with milliseconds and embeds it as a literal in the
        // entity insert; only the ids and owner are bound as parameters.
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
        String sqlDate = date.format(dateTimeFormatter);
        return "INSERT INTO CATALOG_ENTITY (ID, FOLDER_ID, NAME, ENTITY_TYPE, CREATED_BY, CREATED_AT, UPDATED_BY, UPDATED_AT, OWNER, VERSION)\n" +
            " VALUES (?, ?, 'Scheduled Events', 'FOLDER', 'system', '" + sqlDate + "', 'system', '" + sqlDate + "', ?, 1);\n" +
            "INSERT INTO CATALOG_FOLDER (ID, FOLDER_TYPE)\n" +
            "VALUES (?, 'SCHEDULED_EVENTS');";
    }

    /**
     * No validation is performed.
     *
     * @param database The database that has been passed as an argument
     * @return always null
     */
    @Override
    public ValidationErrors validate(Database database) {
        return null;
    }
}
