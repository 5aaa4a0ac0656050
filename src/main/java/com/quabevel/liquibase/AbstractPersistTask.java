package com.quabevel.liquibase;

import java.sql.Connection;
import java.sql.SQLException;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.CustomChangeException;
import liquibase.exception.SetupException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

/**
 * A Liquibase task that works on the database's JDBC connection; its operation name (the class name) heads its
 * log lines.
 */
public abstract class AbstractPersistTask implements CustomTaskChange {

    @Override
    public void execute(final Database database) throws CustomChangeException {
        try {
            executeTask(((JdbcConnection) database.getConnection()).getWrappedConnection());
        } catch (Exception e) {
            throw new CustomChangeException(e);
        }
    }

    protected abstract void executeTask(Connection connection) throws SQLException;

    protected String getOperation() {
        return getClass().getSimpleName();
    }

    @Override
    public String getConfirmationMessage() {
        return getOperation() + " executed";
    }

    @Override
    public void setUp() throws SetupException {
        // nothing to set up
    }

    @Override
    public void setFileOpener(final ResourceAccessor resourceAccessor) {
        // no files are read
    }

    @Override
    public ValidationErrors validate(final Database database) {
        return new ValidationErrors();
    }
}
