package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogImportPackageFileRepresentation;
import com.quabevel.pro.catalog.api.representations.changes.ModelChangesRepresentation;

import jakarta.inject.Qualifier;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Uploads, previews, imports and exports catalog packages.
 */
public interface CatalogExportImportService {


    /**
     * Stores an uploaded package under the filename so preview and import can refer to it later.
     */
    CatalogImportPackageFileRepresentation uploadImportPackage(String filename, InputStream data);

    /**
     * Exports package, resolving references.
     *
     * @param includeSensitiveData whether sensitive data is included in the export
     */
    default InputStream exportPackageSerialized(final CatalogTreeWorkspace workspace,
                                                final Collection<String> entitiesToExport,
                                                final @Nullable String exportRootId,
                                                final boolean includeSensitiveData) throws IOException {
        // The short form always resolves references.
        return exportPackageSerialized(workspace, entitiesToExport, exportRootId, includeSensitiveData, true);
    }

    /**
     * Exports package.
     *
     * @param workspace the workspace the export is being run for
     * @param entitiesToExport the entities to export
     * @param exportRoot the id of the root from which the export proceeds, may be null
     * @param includeSensitiveData whether sensitive data is included in the export
     * @param resolveReferences whether references are resolved
     */
    InputStream exportPackageSerialized(CatalogTreeWorkspace workspace,
                                        Collection<String> entitiesToExport,
                                        final @Nullable String exportRoot,
                                        boolean includeSensitiveData,
                                        boolean resolveReferences) throws IOException;

    /**
     * Shows the changes an import into the target folder would make, without applying them.
     */
    ModelChangesRepresentation previewImport(String importPackageName, String targetFolderId);

    /**
     * Imports package.
     *
     * @param importPackageName Name of import package to import.
     * @param targetFolderId ID of folder to import package to.
     * @param importSelection ID of entities to include.
     */
    long importPackage(String importPackageName, String targetFolderId, Collection<String> importSelection);

    /**
     * Binding annotation to identify the executor service meant to execute catalog export operation.
     */
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface CatalogExportExecutor {
    }
}
