/*
 * Supplies the database-specific decisions that AbstractImportPreviewer relies on. It defines when
 * an imported connection differs from a stored one enough to count as an update, and how to find
 * the stored counterpart by name for the current user. It also filters connection properties by
 * platform and the sensitive-fields flag, and adjusts imported properties. Both filtering
 * overloads mutate the object they receive and return that same instance.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.connectioninfo.core.model.ConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.util.DatabaseConnectionInfoUtil;
import com.quabevel.pro.importexport.api.service.AbstractImportPreviewer;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.util.Objects;
import java.util.Optional;

public class DatabaseImportPreviewer
    extends AbstractImportPreviewer<DatabaseConnectionInfoPackage, DatabaseConnectionInfo> {

  private final DatabasePropsFilterer databasePropsFilterer;
  private final ConnectionInfoRepository connectionInfoRepository;
  private final UserClientService userService;

  @Inject
  public DatabaseImportPreviewer(
      DatabasePropsFilterer databasePropsFilterer,
      ConnectionInfoRepository connectionInfoRepository,
      UserClientService userService) {
    this.databasePropsFilterer = databasePropsFilterer;
    this.connectionInfoRepository = connectionInfoRepository;
    this.userService = userService;
  }

  @Override
  protected boolean isUpdateNeeded(
      DatabaseConnectionInfoPackage pack, DatabaseConnectionInfo db) {
    // Map equality ignores key order, and scripts are compared after normalization. Name, color,
    // driver and platform are not compared, so an entry that differs only in connectionColor is
    // not counted as an update.
    return !Objects.equals(pack.getConnectionProperties(), db.getConnectionProperties())
        || !Objects.equals(
            pack.getAdvancedConnectionProperties(), db.getAdvancedConnectionProperties())
        || !ValueUtils.normalizedValuesEqual(pack.getScript(), db.getScript());
  }

  @Override
  protected Optional<Tuple2<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>> findByName(
      DatabaseConnectionInfoPackage packConnection, boolean includeSensitiveFields) {
    // The lookup uses the name together with the current user's id. The stored match is filtered
    // with the same sensitive-fields flag as the package side before the two are paired.
    return connectionInfoRepository
        .getConnectionByName(packConnection.getName(), userService.existingCurrentUserId())
        .map(dbConnection -> Tuple.of(packConnection, withFilteredProps(dbConnection, includeSensitiveFields)));
  }

  @Override
  protected DatabaseConnectionInfoPackage withFilteredProps(DatabaseConnectionInfoPackage pack, boolean includeSensitiveFields) {
    // The package's property map is replaced in place, so the caller's object itself carries the
    // filtered map.
    pack.setConnectionProperties(
        databasePropsFilterer.filter(
            pack.getPlatform(), pack.getConnectionProperties(), includeSensitiveFields));

    return pack;
  }

  @Override
  protected DatabaseConnectionInfo withFilteredProps(DatabaseConnectionInfo db, boolean includeSensitiveFields) {
    // Mutates the connection loaded in findByName, so both sides of the pair hold filtered
    // properties when they are compared.
    db.setConnectionProperties(
        databasePropsFilterer.filter(db.getPlatform(), db.getConnectionProperties(), includeSensitiveFields));

    return db;
  }

  @Override
  protected void adjustConnectionProperties(DatabaseConnectionInfoPackage pack) {
    // The utility changes the package in place and returns nothing.
    DatabaseConnectionInfoUtil.adjustConnectionProperties(pack);
  }
}
