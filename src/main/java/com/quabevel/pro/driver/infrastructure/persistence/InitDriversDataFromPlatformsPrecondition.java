/*
 * Liquibase custom precondition that lets the driver-seeding changeset run only when
 * InitDriversDataFromPlatformsChange.generateInserts yields at least one statement.
 */
package com.quabevel.pro.driver.infrastructure.persistence;

import liquibase.database.Database;
import liquibase.exception.CustomPreconditionErrorException;
import liquibase.exception.CustomPreconditionFailedException;
import liquibase.precondition.CustomPrecondition;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitDriversDataFromPlatformsPrecondition implements CustomPrecondition {

  private static final Logger log = LoggerFactory.getLogger(InitDriversDataFromPlatformsPrecondition.class);

  @Override
  public void check(Database database) throws CustomPreconditionFailedException, CustomPreconditionErrorException {
    boolean emptyStatements = false;
    try {
      // count() consumes the whole stream. Reflective or runtime failures become a precondition
      // error, which Liquibase keeps apart from the failure raised when nothing would be inserted.
      emptyStatements = InitDriversDataFromPlatformsChange.generateInserts(database).count() == 0;
    } catch (ReflectiveOperationException | RuntimeException e) {
      throw new CustomPreconditionErrorException("Error occurred during drivers data migration precondition check", e);
    }

    // Zero statements raise a failed precondition, which Liquibase handles according to the
    // changeset's onFail setting.
    if (emptyStatements) {
      throw new CustomPreconditionFailedException("There are no changes in driver infos, nothing to insert/update");
    }
  }
}
