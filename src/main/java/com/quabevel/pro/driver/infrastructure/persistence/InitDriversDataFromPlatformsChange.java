package com.quabevel.pro.driver.infrastructure.persistence;

import liquibase.change.custom.CustomSqlChange;
import liquibase.database.Database;
import liquibase.exception.CustomChangeException;
import liquibase.exception.DatabaseException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;
import liquibase.statement.SqlStatement;

/**
 * Liquibase change that inserts the provided drivers the platforms declare and the database lacks;
 * run after {@link InitDriversDataFromPlatformsPrecondition}.
 */
public class InitDriversDataFromPlatformsChange implements CustomSqlChange {

  @Override
  public SqlStatement[] generateStatements(Database database) throws CustomChangeException {
    try {
      return new DriversDataFromPlatformsStatementGenerator().generateStatements(database).toArray(SqlStatement[]::new);
    } catch (DatabaseException | RuntimeException e) {
      throw new CustomChangeException("Error occurred during drivers data migration", e);
    }
  }

  @Override
  public String getConfirmationMessage() {
    return "Provided drivers inserted";
  }

  @Override
  public void setUp() {
  }

  @Override
  public void setFileOpener(ResourceAccessor resourceAccessor) {
  }

  @Override
  public ValidationErrors validate(Database database) {
    return new ValidationErrors();
  }
}
