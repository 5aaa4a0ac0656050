/*
 * Writes imported database connections into the connection repository, either as a new connection
 * or as an update of a stored one, for the generic import flow of AbstractImportSaver. A create
 * takes the imported package and gives it a fresh id when its id is already taken. It also drops a
 * driver reference that the driver service cannot resolve, then maps the package to the model,
 * normalizes its properties, stamps creation audit data and adds it. An update keeps the stored
 * connection's identity, name, driver, color and type, and takes only properties, advanced
 * properties and script from the import. Both return the previous and the new state as a pair.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil;
import com.quabevel.pro.connectioninfo.core.model.ConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.util.DatabaseConnectionInfoUtil;
import com.quabevel.pro.driver.api.DriverApplicationService;
import com.quabevel.pro.driver.api.DriverRepresentation;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;
import com.quabevel.pro.importexport.api.service.AbstractImportSaver;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.util.Optional;

public class DatabaseImportSaver
    extends AbstractImportSaver<DatabaseConnectionInfoPackage, DatabaseConnectionInfo> {

  private final ConnectionInfoRepository connectionInfoRepository;
  private final DatabaseImportMapper databaseImportMapper;
  private final DriverApplicationService driverApplicationService;
  private final IdGenerator idGenerator;

  @Inject
  public DatabaseImportSaver(
      ConnectionInfoRepository connectionInfoRepository,
      DatabaseImportPreviewer importPreviewer,
      DatabaseImportMapper databaseImportMapper,
      DriverApplicationService driverApplicationService,
      UserClientService userService,
      IdGenerator idGenerator) {
    super(userService, importPreviewer);

    this.connectionInfoRepository = connectionInfoRepository;
    this.databaseImportMapper = databaseImportMapper;
    this.driverApplicationService = driverApplicationService;
    this.idGenerator = idGenerator;
  }

  /**
   * The first element of the pair is null because no connection existed before. The id and driver
   * checks must run before toModel so that the model is built from the corrected package.
   */
  @Override
  protected Tuple2<DatabaseConnectionInfo, DatabaseConnectionInfo> create(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo> change,
      String currentUser) {
    DatabaseConnectionInfoPackage connection = change.getImportInfo();

    setUniqueIdIfNeeded(connection);
    unsetIdIfDriverDoesNotExist(connection);

    DatabaseConnectionInfo dbInfo = databaseImportMapper.toModel(connection);
    DatabaseConnectionInfoUtil.normalizeProperties(dbInfo);
    ConnectionInfoUtil.setAuditInfoForCreatedConnection(dbInfo, currentUser);

    connectionInfoRepository.addConnection(dbInfo);

    return Tuple.of(null, dbInfo);
  }

  /**
   * Mutates the package in place. If a stored connection already has the imported id, that id is
   * replaced with a newly generated one, so a create never lands on an existing connection's id.
   * With no match, the imported id is kept.
   */
  private void setUniqueIdIfNeeded(DatabaseConnectionInfoPackage connection) {
    connectionInfoRepository.getConnectionById(connection.getId())
        .ifPresent(db -> connection.setId(idGenerator.generate()));
  }

  /**
   * Clears the package's driver id when the driver service finds no driver for it, so the new
   * connection is stored with no driver id at all.
   */
  private void unsetIdIfDriverDoesNotExist(DatabaseConnectionInfoPackage connection) {
    Optional<DriverRepresentation> driver =
        driverApplicationService.getById(connection.getDriverId());
    if (driver.isEmpty()) {
      connection.setDriverId(null);
    }
  }

  @Override
  protected Tuple2<DatabaseConnectionInfo, DatabaseConnectionInfo> update(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo> change,
      String currentUser) {
    DatabaseConnectionInfoPackage importInfo = change.getImportInfo();
    DatabaseConnectionInfo existingDbInfo = change.getDbInfo();
    // Only connectionProperties, advancedConnectionProperties and script come from the import.
    // Every other field, including the previous updatedBy and updatedAt, is copied from the stored
    // connection before the audit call below is applied.
    DatabaseConnectionInfo newDbInfo = new DatabaseConnectionInfo(
        existingDbInfo.getId(), existingDbInfo.getPlatform(), existingDbInfo.getName(),
        existingDbInfo.getDriverId(), importInfo.getConnectionProperties(),
        existingDbInfo.getConnectionColor(),
        importInfo.getAdvancedConnectionProperties(), importInfo.getScript(),
        existingDbInfo.getType(),
        existingDbInfo.getCreatedBy(), existingDbInfo.getCreatedAt(),
        existingDbInfo.getUpdatedBy(), existingDbInfo.getUpdatedAt());

    DatabaseConnectionInfoUtil.normalizeProperties(newDbInfo);
    // The stored connection's creator and creation time are passed in explicitly alongside the
    // current user.
    ConnectionInfoUtil.setAuditInfoForUpdatedConnection(newDbInfo, currentUser, existingDbInfo.getCreatedBy(),
        existingDbInfo.getCreatedAt());

    connectionInfoRepository.modifyConnection(newDbInfo);

    // The first element is the stored state before the update and the second is the state just
    // written.
    return Tuple.of(existingDbInfo, newDbInfo);
  }
}
