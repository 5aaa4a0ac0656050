/*
 * Declares the entry points for moving connection packages in and out: uploading a package file
 * from a stream, exporting connections on request, previewing what an import would change, and
 * running the import. The preview result is typed to database change entries, so each previewed
 * connection carries the database-specific fields of DatabasePreviewChangeRepresentation.
 */
package com.quabevel.pro.connectioninfo.api.importexport;

import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabasePreviewChangeRepresentation;
import com.quabevel.pro.importexport.api.representation.ConnectionsImportPackageFileRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResponseRepresentation;

import java.io.InputStream;

public interface ConnectionInfoImportExportApplicationService {
  /**
   * Takes the file name together with a stream of the package content and returns a description of
   * the uploaded package.
   */
  ConnectionsImportPackageFileRepresentation uploadImportPackage(
      String packageFileName, InputStream packageInputStream);

  ExportResponseRepresentation exportPackage(ExportRequestRepresentation requestRepresentation);

  /**
   * Each change in the returned preview is a DatabasePreviewChangeRepresentation rather than the
   * generic base type.
   */
  PreviewImportResponseRepresentation<DatabasePreviewChangeRepresentation> previewImportPackage(
      PreviewImportRequestRepresentation requestRepresentation);

  ImportResponseRepresentation importPackage(ImportRequestRepresentation requestRepresentation);
}
