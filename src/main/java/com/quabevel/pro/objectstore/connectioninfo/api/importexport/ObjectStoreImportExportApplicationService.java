package com.quabevel.pro.objectstore.connectioninfo.api.importexport;

import com.quabevel.pro.importexport.api.representation.ConnectionsImportPackageFileRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResponseRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.representation.ObjectStorePreviewChangeRepresentation;

import java.io.InputStream;

/**
 * Import and export of object store connections follow a fixed order: upload, export, then preview
 * before import.
 */
public interface ObjectStoreImportExportApplicationService {

    /**
     * Step 1. Accepts an upload with a package file
     * and validates it.
     * <p>
     * A successful return contains the summary of the package contents.
     *
     * @param fileName    name of the file uploaded
     * @param fileContent content of the uploaded file
     * @return scanned entities from package
     */
    ConnectionsImportPackageFileRepresentation uploadImportPackage(String fileName, InputStream fileContent);

    /**
     * Step 2. Create package with selected entities and return its contents.
     *
     * @param exportRequest selected entities with credentials and types for encryption
     * @return package model
     */
    ExportResponseRepresentation exportPackage(ExportRequestRepresentation exportRequest);

    /**
     * Step 3.1. Preview diff changes for entities in import package.
     * Changes to Pure connections, their childs and filters.
     *
     * @param packageFile scanned package
     * @return diff view with changes
     */
    PreviewImportResponseRepresentation<ObjectStorePreviewChangeRepresentation> previewImportPackage(
            PreviewImportRequestRepresentation packageFile);

    /**
     * Step 3.2. Saves all Pure connections, child connections and filters from the package.
     *
     * @param importRequest entities to save and their credentials
     * @return summary of saved objects
     */
    ImportResponseRepresentation importPackage(ImportRequestRepresentation importRequest);
}
