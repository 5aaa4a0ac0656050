/*
 * Supplies the ids of stored "catalog-import" files, the type uploadImportPackage writes, that
 * were created before a given instant, so uploads that importPackage never deleted can be
 * collected.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.fs.api.gc.AbstractFileGarbageCollector;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Collection;

public class CatalogImportFileGarbageCollector extends AbstractFileGarbageCollector {
    @Inject
    public CatalogImportFileGarbageCollector(final FileService fileService) {
        super("catalog-import", fileService);
    }

    @Override
    public Collection<String> collectGarbageIds(final Instant start) {
        return getFileIdsOfTypeCreatedBeforeInstant(start);
    }
}
