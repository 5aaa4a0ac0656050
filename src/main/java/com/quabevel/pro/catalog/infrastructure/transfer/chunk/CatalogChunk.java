/*
 * Connects the catalog to a transfer mechanism under the id "catalog". The supplier exports every
 * asset id visible to the caller as one serialized package in the LEGACY workspace. The consumer
 * imports a received package into the current user's personal folder and reports how many items
 * were created and updated. Both sides delegate the package work to
 * CatalogExportImportServiceImpl. CatalogApplicationService supplies the visible asset ids and the
 * folder lookup, and UserClientService identifies the current user.
 */
package com.quabevel.pro.catalog.infrastructure.transfer.chunk;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.core.service.exportimport.CatalogExportImportServiceImpl;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.MediaType;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogChunk implements TransferChunk<InputStream> {

    private static final Logger log = LoggerFactory.getLogger(CatalogChunk.class);

    private final UserClientService userService;
    private final CatalogApplicationService catalogService;
    private final CatalogExportImportServiceImpl catalogExportService;

    @Inject
    public CatalogChunk(final UserClientService userService,
                        final CatalogApplicationService catalogService,
                        final CatalogExportImportServiceImpl catalogExportService) {
        this.userService = userService;
        this.catalogService = catalogService;
        this.catalogExportService = catalogExportService;
    }

    @Override
    public String id() {
        return "catalog";
    }

    @Override
    public String title() {
        return "Catalog";
    }

    @Override
    public TransferChunkSupplier<InputStream> supplier() {
        return new TransferChunkSupplier<>() {

            @Override
            public MediaType mediaType() {
                // The package is exposed as raw binary content.
                return MediaType.APPLICATION_OCTET_STREAM_TYPE;
            }

            @Override
            public Optional<InputStream> get(@Nullable final Map<String, Object> params) {
                // The params map is not used; an empty visible-asset set yields Optional.empty so
                // no package is built, otherwise the ids are exported.
                return Optional.of(catalogService.getVisibleAssetIds())
                        .filter(Predicate.not(Collection::isEmpty))
                        .map(assetIds -> {
                            try {
                                return catalogExportService.exportPackageSerialized(CatalogTreeWorkspace.LEGACY, assetIds, null, false);
                            } catch (IOException e) {
                                // Optional.map cannot throw checked exceptions, so an export
                                // IOException is rethrown as UncheckedIOException.
                                throw new UncheckedIOException(e);
                            }
                        });
            }
        };
    }

    @Override
    public TransferChunkConsumer<InputStream> consumer() {
        return new TransferChunkConsumer<>() {

            @Override
            public Class<InputStream> type() {
                return InputStream.class;
            }

            @Override
            public TransferResult accept(final InputStream data) {

                final CatalogExportImportServiceImpl.ImportResult importResult = performImport(data);

                // Each count is paired with the word form that CommonStringUtils.plural returns
                // for it.
                var message = String.format("Catalog Items successfully transferred: created %s %s, updated %s %s.",
                        importResult.getCreated(),
                        CommonStringUtils.plural(importResult.getCreated(), "item"),
                        importResult.getUpdated(),
                        CommonStringUtils.plural(importResult.getUpdated(), "item"));

                // The result is always marked successful; import errors can only surface as
                // exceptions thrown from performImport.
                return new TransferResult(true, CatalogChunk.this.title(), message);
            }

            // Resolves the current user to a username, then to the id of that user's personal
            // folder, and imports the whole package there.
            private CatalogExportImportServiceImpl.ImportResult performImport(InputStream data) {
                String username = userService.existingCurrentUser().getUsername();
                // import into the current user's personal folder
                String userFolder = catalogService.getUserPersonalFolderByUsername(username).getId();
                return catalogExportService.importWholePackage(userFolder, data);
            }
        };
    }

}
