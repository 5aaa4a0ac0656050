/*
 * Transfer chunk with the id "connections" that moves the current user's database connections
 * between instances as one binary package. The supplier side gets the user's connections from the
 * connection service and exports them by id through the import/export service. The consumer side
 * passes an incoming stream to the same import/export service and turns the created and updated
 * counts into a message. The two sides share nothing but the two injected services.
 */
package com.quabevel.pro.connectioninfo.infrastructure.transfer.chunk;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.importexport.ConnectionInfoImportExportApplicationService;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportResponseRepresentation;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.MediaType;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionsChunk implements TransferChunk<InputStream> {

    private static final Logger log = LoggerFactory.getLogger(ConnectionsChunk.class);

    private final DatabaseConnectionInfoApplicationService connectionService;
    private final ConnectionInfoImportExportApplicationService connectionImportExportService;

    @Inject
    public ConnectionsChunk(
        final DatabaseConnectionInfoApplicationService connectionService,
        final ConnectionInfoImportExportApplicationService connectionImportExportService
    ) {
        this.connectionService = connectionService;
        this.connectionImportExportService = connectionImportExportService;
    }

    @Override
    public String id() {
        // Fixed identifier for this chunk, while title() gives the human-readable label that
        // appears in transfer results.
        return "connections";
    }

    @Override
    public String title() {
        return "Connections";
    }

    @Override
    public TransferChunkSupplier<InputStream> supplier() {
        return new TransferChunkSupplier<>() {
            @Override
            public MediaType mediaType() {
                // The exported package is declared as an opaque octet stream, with no inner format
                // exposed.
                return MediaType.APPLICATION_OCTET_STREAM_TYPE;
            }

            @Override
            public Optional<InputStream> get(@Nullable final Map<String, Object> params) {
                // If the user has no connections, the result is Optional.empty() and nothing is
                // exported. The params map is never read.
                return Optional.of(connectionService.getUserConnections())
                    .filter(Predicate.not(Collection::isEmpty))
                    .map(connections -> {
                        final ExportRequestRepresentation request = new ExportRequestRepresentation(
                            connections.stream().map(ConnectionInfoRepresentation::getId).collect(Collectors.toSet()),
                            true
                        );
                        // The stream of the exported package is returned unread, so the caller
                        // consumes it.
                        return connectionImportExportService.exportPackage(request).getInputStream();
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
                ImportResponseRepresentation res = performImport(data);
                // Each count comes with the form of "connection" that CommonStringUtils.plural
                // picks for that number.
                String message = String.format(
                    "Connections successfully transferred: created %s %s, updated %s %s.",
                    res.getCreated(),
                    CommonStringUtils.plural(res.getCreated(), "connection"),
                    res.getUpdated(),
                    CommonStringUtils.plural(res.getUpdated(), "connection")
                );
                // Success is reported as true whenever importPackage returns. The title is taken
                // from the enclosing chunk through ConnectionsChunk.this.
                return new TransferResult(true, ConnectionsChunk.this.title(), message);
            }

            private ImportResponseRepresentation performImport(InputStream data) {
                // The incoming stream is wrapped unchanged in an import request and passed to the
                // import/export service.
                ImportRequestRepresentation request = ImportRequestRepresentation.forData(data);
                return connectionImportExportService.importPackage(request);
            }
        };
    }
}
