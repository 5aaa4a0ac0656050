/*
 * Specializes AbstractImportExportService for database connections by supplying the hooks the base
 * class calls. These hooks cover serialization through the package serializer and mapping to
 * package and preview forms through DatabaseImportMapper. They also list a user's stored
 * connections from the repository and look up per-platform security parameters from the platform
 * registry. The upload, export, preview and import flows that the application service calls on
 * this object are inherited from the base class. The base class also receives the file service,
 * the saver, the previewer and the user service through super.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabaseConnectionsPackage;
import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabasePreviewChangeRepresentation;
import com.quabevel.pro.connectioninfo.core.model.ConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.importexport.api.representation.ConnectionsPackage;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;
import com.quabevel.pro.importexport.api.service.AbstractImportExportService;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DatabaseImportExportService
    extends AbstractImportExportService<
        DatabaseConnectionInfoPackage,
        DatabaseConnectionInfo,
        DatabasePreviewChangeRepresentation> {

  private final PlatformRegistry platformRegistry;

  private final ConnectionInfoRepository connectionInfoRepository;

  private final DatabaseImportMapper databaseImportMapper;

  private final DatabaseConnectionInfoPackageSerializer serializer;

  @Inject
  public DatabaseImportExportService(
      FileService fileService,
      DatabaseImportSaver importSaver,
      DatabaseImportPreviewer importPreviewer,
      DatabaseConnectionInfoPackageSerializer serializer,
      UserClientService userService,
      PlatformRegistry platformRegistry,
      ConnectionInfoRepository connectionInfoRepository,
      DatabaseImportMapper databaseImportMapper) {
    // The base class takes the file service, saver, previewer and user service; only the
    // collaborators used by the hooks below are kept in this class.
    super(fileService, importSaver, importPreviewer, userService);
    this.platformRegistry = platformRegistry;
    this.connectionInfoRepository = connectionInfoRepository;
    this.databaseImportMapper = databaseImportMapper;
    this.serializer = serializer;
  }

  @Override
  @SneakyThrows
  protected ConnectionsPackage<DatabaseConnectionInfoPackage> deserialize(InputStream inputStream) {
    try {
      // @SneakyThrows lets the checked IOException escape even though the overridden signature
      // declares none, so callers receive it unwrapped.
      return serializer.deserialize(inputStream);
    } catch (IOException e) {
      // The error is logged here and then rethrown as the same exception instance, so callers
      // still see the original failure.
      log.error("Error during deserialization", e);
      throw e;
    }
  }

  @Override
  @SneakyThrows
  protected InputStream serialize(
      final List<DatabaseConnectionInfoPackage> packages, boolean includeSensitiveFields) {
    // The includeSensitiveFields flag is handed to the package object together with the connection
    // list before serialization.
    DatabaseConnectionsPackage connectionPackage =
        new DatabaseConnectionsPackage(packages, includeSensitiveFields);
    return serializer.serialize(connectionPackage);
  }

  @Override
  protected DatabasePreviewChangeRepresentation toPreviewRepresentation(
      PreviewImportResult.PreviewEntityChange<DatabaseConnectionInfoPackage, DatabaseConnectionInfo>
          change) {
    // Returns null for a null change, following the mapper implementation.
    return databaseImportMapper.toPreviewRepresentation(change);
  }

  @Override
  protected DatabaseConnectionInfoPackage toPackage(DatabaseConnectionInfo connection) {
    // A null connection maps to null, following DatabaseImportMapperImpl.toPackage.
    return databaseImportMapper.toPackage(connection);
  }

  @Override
  protected Collection<DatabaseConnectionInfo> connections(String userId) {
    // Only connections stored for the given user id are returned, which scopes any hook using this
    // list to that user.
    return connectionInfoRepository.connections(userId);
  }

  @Override
  protected SecurityParameters securityParameters(String platform) {
    // getExistingById is called with the platform id as given, and no null check is made on its
    // result before getSecurityParameters.
    return platformRegistry.getExistingById(platform).getSecurityParameters();
  }
}
