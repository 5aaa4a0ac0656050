/*
 * Entry point for importing and exporting object-store connections: each call delegates to
 * ObjectStoreImportExportService. Every operation except upload then sends one tracking event
 * tagged with the current user's id. Export and preview run inside @Transactional methods. Import
 * first checks the requested connection ids, then saves through importAndSavePackage and reduces
 * the returned change map to created and updated counts. Events are sent only after the delegate
 * returns, so a delegate that throws sends no event.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.importexport.api.representation.ChangeType;
import com.quabevel.pro.importexport.api.representation.ConnectionsImportPackageFileRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResponseRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.ObjectStoreImportExportApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.representation.ObjectStorePreviewChangeRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.Validations;

import io.vavr.Tuple2;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectStoreImportExportApplicationServiceImpl
    implements ObjectStoreImportExportApplicationService {
  private static final Logger log =
      LoggerFactory.getLogger(ObjectStoreImportExportApplicationServiceImpl.class);
  /**
   * Event names passed to TrackingService; exportPackage, previewImportPackage and importPackage
   * each send their own one once per call.
   */
  public static final String OBJECT_STORES_EXPORTED_EVENT = "OBJECT_STORES_EXPORTED_EVENT";
  public static final String OBJECT_STORES_PREVIEWED_IMPORT_EVENT =
      "OBJECT_STORES_PREVIEWED_IMPORT_EVENT";
  public static final String OBJECT_STORES_IMPORTED_EVENT = "OBJECT_STORES_IMPORTED_EVENT";

  private final UserClientService userService;
  private final TrackingService trackingService;
  private final ObjectStoreImportExportService objectStoreImportExportService;

  @Inject
  public ObjectStoreImportExportApplicationServiceImpl(
      UserClientService userService,
      TrackingService trackingService,
      ObjectStoreImportExportService objectStoreImportExportService) {
    this.userService = userService;
    this.trackingService = trackingService;
    this.objectStoreImportExportService = objectStoreImportExportService;
  }

  @Override
  public ConnectionsImportPackageFileRepresentation uploadImportPackage(
      String fileName, InputStream fileContent) {
    // Passes the upload straight through, with no transaction annotation and no tracking event.
    return objectStoreImportExportService.uploadImportPackage(fileName, fileContent);
  }

  @Transactional
  @Override
  public ExportResponseRepresentation exportPackage(ExportRequestRepresentation request) {
    ExportResponseRepresentation response = objectStoreImportExportService.exportPackage(request);
    // Sent after the export response exists, with null as the third argument, as for the other two
    // events.
    trackingService.sendEvent(OBJECT_STORES_EXPORTED_EVENT, userService.existingCurrentUserId(), null);

    return response;
  }

  @Transactional
  @Override
  public PreviewImportResponseRepresentation<ObjectStorePreviewChangeRepresentation> previewImportPackage(
      PreviewImportRequestRepresentation request) {
    PreviewImportResponseRepresentation<ObjectStorePreviewChangeRepresentation> response =
        objectStoreImportExportService.previewImportPackage(request);
    trackingService.sendEvent(
        OBJECT_STORES_PREVIEWED_IMPORT_EVENT, userService.existingCurrentUserId(), null);

    return response;
  }

  @Override
  public ImportResponseRepresentation importPackage(ImportRequestRepresentation request) {
    // A null id list skips the check and is passed on unchanged; a non-null but empty list fails
    // checkNonEmpty before anything is imported.
    if (request.getConnectionIds() != null) {
      Validations.checkNonEmpty(request.getConnectionIds(), "Connections set must be non empty.");
    }
    Map<ChangeType, List<Tuple2<ObjectStoreConnectionInfo, ObjectStoreConnectionInfo>>> changes =
        importAndSavePackage(request);

    // getOrDefault turns a missing key into an empty list, so a change type that is absent counts
    // as 0. For example, two CREATE pairs and no UPDATE key give a response of (2, 0). Pairs under
    // any other change type are not counted.
    List<Tuple2<ObjectStoreConnectionInfo, ObjectStoreConnectionInfo>> created =
        changes.getOrDefault(ChangeType.CREATE, List.of());
    List<Tuple2<ObjectStoreConnectionInfo, ObjectStoreConnectionInfo>> updated =
        changes.getOrDefault(ChangeType.UPDATE, List.of());
    trackingService.sendEvent(OBJECT_STORES_IMPORTED_EVENT, userService.existingCurrentUserId(), null);

    return new ImportResponseRepresentation(created.size(), updated.size());
  }

  @Transactional
  Map<ChangeType, List<Tuple2<ObjectStoreConnectionInfo, ObjectStoreConnectionInfo>>>
      importAndSavePackage(ImportRequestRepresentation request) {
    return objectStoreImportExportService.importAndSavePackage(request);
  }
}
