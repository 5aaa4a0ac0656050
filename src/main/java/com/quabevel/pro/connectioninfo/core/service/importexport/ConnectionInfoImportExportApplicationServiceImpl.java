/*
 * Exposes upload, export, preview and import of database connection packages, delegating the
 * actual work to DatabaseImportExportService and adding tracking and notification around it.
 * Export and preview each send one tracking event with the current user id once the delegate
 * returns. Import first checks the requested id set, saves the package, sends its event, and then
 * hands every updated connection pair to the modified-connection processor. The import result
 * reports only how many connections were created and how many were updated. Upload passes straight
 * through, and the class keeps no state beyond its injected collaborators.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.connectioninfo.api.importexport.ConnectionInfoImportExportApplicationService;
import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabasePreviewChangeRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionModificationType;
import com.quabevel.pro.connectioninfo.infrastructure.events.ModifiedConnectionProcessor;
import com.quabevel.pro.importexport.api.representation.ChangeType;
import com.quabevel.pro.importexport.api.representation.ConnectionsImportPackageFileRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResponseRepresentation;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.Validations;

import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ConnectionInfoImportExportApplicationServiceImpl
    implements ConnectionInfoImportExportApplicationService {
  /**
   * Event names passed to TrackingService.sendEvent, one for each of the export, preview and
   * import operations.
   */
  public static final String CONNECTIONS_EXPORTED_EVENT = "CONNECTIONS_EXPORTED_EVENT";
  public static final String CONNECTIONS_PREVIEWED_IMPORT_EVENT = "CONNECTIONS_PREVIEWED_IMPORT_EVENT";
  public static final String CONNECTIONS_IMPORTED_EVENT = "CONNECTIONS_IMPORTED_EVENT";

  private final UserClientService userService;

  private final TrackingService trackingService;

  private final ModifiedConnectionProcessor modifiedConnectionProcessor;

  private final DatabaseImportExportService databaseImportExportService;

  @Inject
  public ConnectionInfoImportExportApplicationServiceImpl(
      UserClientService userService,
      TrackingService trackingService,
      ModifiedConnectionProcessor modifiedConnectionProcessor,
      DatabaseImportExportService databaseImportExportService) {
    this.userService = userService;
    this.trackingService = trackingService;
    this.modifiedConnectionProcessor = modifiedConnectionProcessor;
    this.databaseImportExportService = databaseImportExportService;
  }

  @Override
  public ConnectionsImportPackageFileRepresentation uploadImportPackage(
      final String fileName, final InputStream inputStream) {
    // Unlike the other operations, upload neither resolves the current user nor sends a tracking
    // event.
    return databaseImportExportService.uploadImportPackage(fileName, inputStream);
  }

  @Override
  @Transactional
  public ExportResponseRepresentation exportPackage(ExportRequestRepresentation request) {
    // The user id is looked up before the export runs, so if the lookup throws, no package is
    // built.
    final var userId = userService.existingCurrentUserId();

    final var response = databaseImportExportService.exportPackage(request);
    // Sent only after the export returns; an exception from the delegate skips the event. The null
    // third argument means no extra event payload.
    trackingService.sendEvent(CONNECTIONS_EXPORTED_EVENT, userId, null);

    return response;
  }

  @Override
  @Transactional
  public PreviewImportResponseRepresentation<DatabasePreviewChangeRepresentation> previewImportPackage(
      PreviewImportRequestRepresentation request) {

    // Here the preview is computed first and the user id is resolved afterwards, the reverse of
    // the order used in exportPackage.
    final var response = databaseImportExportService.previewImportPackage(request);
    trackingService.sendEvent(
        CONNECTIONS_PREVIEWED_IMPORT_EVENT, this.userService.existingCurrentUserId(), null);

    return response;
  }

  @Override
  public ImportResponseRepresentation importPackage(ImportRequestRepresentation request) {
    // A null id set skips the check entirely; only a non-null set that is empty is rejected by
    // checkNonEmpty.
    if (request.getConnectionIds() != null) {
      Validations.checkNonEmpty(request.getConnectionIds(), "Connections set must be non empty.");
    }

    // Changes come back grouped by ChangeType, and each entry pairs two connection infos that are
    // later passed on in the same order.
    Map<ChangeType, List<Tuple2<DatabaseConnectionInfo, DatabaseConnectionInfo>>> changes =
        importAndSavePackage(request);

    // getOrDefault turns an absent change type into an empty list. For example, a package holding
    // only new connections yields an empty updated list and a response of (n, 0).
    final var created = changes.getOrDefault(ChangeType.CREATE, List.of());
    final var updated = changes.getOrDefault(ChangeType.UPDATE, List.of());

    // The event is sent after the save has returned and before any processor call, so a failing
    // save sends no event.
    this.trackingService.sendEvent(
        CONNECTIONS_IMPORTED_EVENT, this.userService.existingCurrentUserId(), null);

    // Only UPDATE pairs reach the processor, each with an empty extra map; created connections are
    // only counted.
    updated.forEach(
        ci ->
            this.modifiedConnectionProcessor.processModifiedConnection(
                DatabaseConnectionModificationType.IMPORT_DATABASE_CONNECTION, ci._1, ci._2, Map.of()));

    // For example, 3 CREATE entries and 2 UPDATE entries give a response of (3, 2). Change types
    // other than CREATE and UPDATE are not counted.
    return new ImportResponseRepresentation(created.size(), updated.size());
  }

  @Transactional
  Map<ChangeType, List<Tuple2<DatabaseConnectionInfo, DatabaseConnectionInfo>>>
      importAndSavePackage(ImportRequestRepresentation request) {
    return databaseImportExportService.importAndSavePackage(request);
  }
}
