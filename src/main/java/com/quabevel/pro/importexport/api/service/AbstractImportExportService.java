/*
 * Drives connection import and export for one connection type, leaving format, conversion and
 * lookup to subclasses through the abstract hooks. An import package arrives either as a file
 * uploaded earlier through the file service and referenced by its ID, or as an inline stream. Both
 * are turned into a package by deserialize, then handed to the previewer for a dry run or to the
 * saver for a real import. Export picks the current user's connections by ID, optionally strips
 * sensitive properties, converts each to a package entry and serializes the list.
 */
package com.quabevel.pro.importexport.api.service;

import static com.quabevel.pro.validation.Validations.checkNonEmpty;
import static com.quabevel.pro.validation.Validations.checkOptional;
import static java.util.Optional.ofNullable;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.fs.api.FileContentRepresentation;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.importexport.api.representation.ChangeType;
import com.quabevel.pro.importexport.api.representation.ConnectionInfoPackage;
import com.quabevel.pro.importexport.api.representation.ConnectionsImportPackageFileRepresentation;
import com.quabevel.pro.importexport.api.representation.ConnectionsPackage;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewChangeRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResult.PreviewEntityChange;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.user.api.UserClientService;

import io.vavr.Tuple2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractImportExportService<P extends ConnectionInfoPackage, C extends ConnectionInfo,
    PC extends PreviewChangeRepresentation> {

  private static final Logger log = LoggerFactory.getLogger(AbstractImportExportService.class);

  private final UserClientService userService;
  private final FileService fileService;
  private final AbstractImportSaver<P, C> importSaver;
  private final AbstractImportPreviewer<P, C> importPreviewer;

  public AbstractImportExportService(FileService fileService,
                                     AbstractImportSaver<P, C> importSaver,
                                     AbstractImportPreviewer<P, C> importPreviewer,
                                     UserClientService userService) {
    this.fileService = fileService;
    this.importSaver = importSaver;
    this.importPreviewer = importPreviewer;
    this.userService = userService;
  }

  public ConnectionsImportPackageFileRepresentation uploadImportPackage(String fileName, InputStream inputStream) {
    // Stored under the connections-import category; the returned ID is what later preview and
    // import requests pass as packageFileId.
    var fileDescription = fileService.saveFileContent("connections-import", fileName, inputStream);
    return new ConnectionsImportPackageFileRepresentation(fileDescription.getId(), fileDescription.getType(),
          fileDescription.getSource().name(), fileDescription.getName(), fileDescription.getPath());
  }

  public Map<ChangeType, List<Tuple2<C, C>>> importAndSavePackage(ImportRequestRepresentation request) {
    // A null connection ID list imports every eligible entry; otherwise only listed IDs pass, e.g.
    // IDs [a] with package entries a and b imports only a.
    return importSaver.executeImport(deserializePackage(request.getPackageFileId(), request.getData()),
        id -> request.getConnectionIds() == null || request.getConnectionIds().contains(id));
  }

  private ConnectionsPackage<P> deserializePackage(@Nullable final String packageFileId,
                                                   @Nullable final InputStream data) {
    // Inline data wins when both are given; the file ID is looked up only when data is null, and
    // an unknown ID is reported through the first checkOptional message.
    Optional<InputStream> maybeInputStream = ofNullable(data)
        .or(() -> ofNullable(packageFileId)
            .map(fileId -> (FileContentRepresentation) checkOptional(fileService.getFileContent(fileId),
                "File with specified ID does not exist."))
            .map(file -> new ByteArrayInputStream(file.getContent())));

    // Empty here means neither a stream nor a file ID was supplied.
    return deserialize(checkOptional(maybeInputStream, "File ID or input stream data must be provided"));
  }

  public C maybeFilterSensitiveFields(ExportRequestRepresentation request, C ci) {
    if (!request.isIncludeSensitiveFields()) {
      // Sets the filtered properties on the passed object itself, so the caller's instance changes
      // too; filtering uses the security parameters of that connection's platform.
      ci.setConnectionProperties(ConnectionInfoSecurityUtils.filterSecuredOrSensitiveInfo(
          ci.getConnectionProperties(), securityParameters(ci.getPlatform())));
    }
    return ci;
  }

  public PreviewImportResponseRepresentation<PC> previewImportPackage(PreviewImportRequestRepresentation request) {
    // Preview reads only a stored file, never inline data.
    var preview = importPreviewer.preview(deserializePackage(request.getPackageFileId(), null));
    return new PreviewImportResponseRepresentation<PC>(
        preview.getChanges().stream().map(this::toPreviewRepresentation).toList()
    );
  }

  protected abstract ConnectionsPackage<P> deserialize(InputStream inputStream);
  
  protected abstract InputStream serialize(List<P> connections, boolean includeSensitiveFields);

  protected abstract PC toPreviewRepresentation(final PreviewEntityChange<P, C> change);

  protected abstract P toPackage(C connection);

  /**
   * Must return the connections belonging to the given user; export then narrows this set to the
   * requested IDs.
   */
  protected abstract Collection<C> connections(String userId);

  @SneakyThrows
  public ExportResponseRepresentation exportPackage(ExportRequestRepresentation request) {
    // An empty ID set is rejected before the user lookup.
    checkNonEmpty(request.getConnectionIds(), "Connections set must be non empty.");
    var userId = userService.existingCurrentUserId();
    InputStream inputStream = exportToInputStream(request, userId);
    return new ExportResponseRepresentation(inputStream);
  }

  private InputStream exportToInputStream(ExportRequestRepresentation request, String userId) throws IOException {
    // Only the current user's connections are candidates; requested IDs that match none of them
    // are skipped without error.
    var connections = connections(userId).stream()
        .filter(ci -> request.getConnectionIds().contains(ci.getId()))
        .map(ci -> toPackage(maybeFilterSensitiveFields(request, ci)))
        .toList();

    return serialize(connections, request.isIncludeSensitiveFields());
  }
  
  protected abstract SecurityParameters securityParameters(String platform);
}
