package com.quabevel.pro.driver.infrastructure.persistence;

import liquibase.change.custom.CustomSqlChange;
import liquibase.database.Database;
import liquibase.exception.CustomChangeException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;
import liquibase.statement.SqlStatement;
import liquibase.statement.core.InsertStatement;

import java.util.stream.Stream;

/**
 * Liquibase change that inserts the provided drivers the platforms declare and the database lacks;
 * run after {@link InitDriversDataFromPlatformsPrecondition}.
 */
public class InitDriversDataFromPlatformsChange implements CustomSqlChange {
  private static final String GENERATOR = InitDriversDataFromPlatformsChange.class.getPackageName()
      + ".DriversDataFromPlatformsStatementGenerator";

  /**
   * The generator's inserts, or none while it is not built (it needs the platform classes), so that the migration
   * goes on; the changeset runs on every migration and inserts them on the first one that has it.
   */
  @SuppressWarnings("unchecked")
  static Stream<InsertStatement> generateInserts(Database database) throws ReflectiveOperationException {
    final Class<?> generator;
    try {
      generator = Class.forName(GENERATOR);
    } catch (ClassNotFoundException e) {
      return Stream.empty();
    }
    return (Stream<InsertStatement>) generator.getDeclaredMethod("generateStatements", Database.class)
        .invoke(generator.getDeclaredConstructor().newInstance(), database);
  }

  @Override
  public SqlStatement[] generateStatements(Database database) throws CustomChangeException {
    try {
      return generateInserts(database).toArray(SqlStatement[]::new);
    } catch (ReflectiveOperationException | RuntimeException e) {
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
