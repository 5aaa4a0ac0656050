/*
 * Object-store version of AbstractImportExportService: it supplies the type-specific hooks that
 * the base class declares. Packages are turned into and out of bytes through
 * ObjectStoreConnectionInfoPackageSerializer. Stored connections are mapped to package entries and
 * preview rows through ObjectStoreImportMapper. A user's connections are listed from the
 * repository, and security parameters are fetched per platform from ExternalFileSystemClient. The
 * file service, saver, previewer and user service are handed to the base class rather than kept
 * here.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.importexport.api.representation.ConnectionsPackage;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult;
import com.quabevel.pro.importexport.api.service.AbstractImportExportService;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.representation.ObjectStorePreviewChangeRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreConnectionInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ExternalFileSystemClient;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectStoreImportExportService
    extends AbstractImportExportService<
        ObjectStoreConnectionInfoPackage,
        ObjectStoreConnectionInfo,
        ObjectStorePreviewChangeRepresentation> {
  private static final Logger log = LoggerFactory.getLogger(ObjectStoreImportExportService.class);
  private final ExternalFileSystemClient externalFileSystemClient;

  private final ObjectStoreConnectionInfoRepository connectionInfoRepository;
  private final ObjectStoreImportMapper objectStoreImportMapper;
  private final ObjectStoreConnectionInfoPackageSerializer serializer;

  @Inject
  public ObjectStoreImportExportService(
      FileService fileService,
      ObjectStoreImportSaver importSaver,
      ObjectStoreImportPreviewer importPreviewer,
      ObjectStoreConnectionInfoPackageSerializer serializer,
      UserClientService userService,
      ExternalFileSystemClient externalFileSystemClient,
      ObjectStoreConnectionInfoRepository connectionInfoRepository,
      ObjectStoreImportMapper objectStoreImportMapper) {
    // The object-store saver and previewer go to the base-class constructor; this class keeps only
    // the collaborators its own hooks use.
    super(fileService, importSaver, importPreviewer, userService);
    this.externalFileSystemClient = externalFileSystemClient;
    this.connectionInfoRepository = connectionInfoRepository;
    this.objectStoreImportMapper = objectStoreImportMapper;
    this.serializer = serializer;
  }

  @SneakyThrows
  @Override
  protected ConnectionsPackage<ObjectStoreConnectionInfoPackage> deserialize(
      InputStream inputStream) {
    // A package that cannot be read is logged with its cause, then the same IOException is
    // rethrown. @SneakyThrows lets it escape, although the overridden signature declares no
    // checked exception.
    try {
      return serializer.deserialize(inputStream);
    } catch (IOException e) {
      log.error("Error during deserialization", e);
      throw e;
    }
  }

  @SneakyThrows
  @Override
  protected InputStream serialize(
      List<ObjectStoreConnectionInfoPackage> packages, boolean includeSensitiveFields) {
    // The entries are wrapped together with the sensitivity flag, so the flag is written into the
    // file beside them.
    ObjectStoreConnectionsPackage connectionPackage =
        new ObjectStoreConnectionsPackage(packages, includeSensitiveFields);
    return serializer.serialize(connectionPackage);
  }

  @Override
  protected ObjectStorePreviewChangeRepresentation toPreviewRepresentation(
      PreviewImportResult.PreviewEntityChange<ObjectStoreConnectionInfoPackage, ObjectStoreConnectionInfo> change) {
    return objectStoreImportMapper.toPreviewRepresentation(change);
  }

  @Override
  protected ObjectStoreConnectionInfoPackage toPackage(ObjectStoreConnectionInfo connection) {
    return objectStoreImportMapper.toPackage(connection);
  }

  @Override
  protected Collection<ObjectStoreConnectionInfo> connections(String userId) {
    // Returns the connections the repository holds for the given user id; the base class decides
    // which user is asked for.
    return connectionInfoRepository.connections(userId);
  }

  @Override
  protected SecurityParameters securityParameters(String platform) {
    // Returns the security parameters for one platform name, as reported by the external
    // file-system client.
    return externalFileSystemClient.getSecurityParameters(platform);
  }
}
