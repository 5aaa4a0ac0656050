/*
 * Immutable import request that names the package either by a stored file id or by a raw data
 * stream, optionally narrowed to a set of connection ids; any field may be null. The forFile and
 * forData factories each fill one source and leave the ids null, and withConnectionIds adds a
 * filter by returning a copy.
 */
package com.quabevel.pro.importexport.api.representation;

import java.beans.ConstructorProperties;
import java.io.InputStream;
import java.util.Set;

import javax.annotation.Nullable;

public class ImportRequestRepresentation {
    @Nullable
    private final String packageFileId;
    @Nullable
    private final InputStream data;
    @Nullable
    private final Set<String> connectionIds;

    /**
     * Leaves the data and connection ids null, so only the file id identifies the package.
     */
    public static ImportRequestRepresentation forFile(final String packageFileId) {
        return new ImportRequestRepresentation(packageFileId, null, null);
    }

    /**
     * Leaves the file id and connection ids null, so the package comes from the stream alone.
     */
    public static ImportRequestRepresentation forData(final InputStream data) {
        return new ImportRequestRepresentation(null, data, null);
    }

    @ConstructorProperties({"packageFileId", "data", "connectionIds"})
    public ImportRequestRepresentation(@Nullable final String packageFileId,
                                       @Nullable final InputStream data,
                                       @Nullable final Set<String> connectionIds) {
        this.packageFileId = packageFileId;
        this.data = data;
        this.connectionIds = connectionIds;
    }

    @Nullable
    public String getPackageFileId() {
        return packageFileId;
    }

    @Nullable
    public InputStream getData() {
        return data;
    }

    @Nullable
    public Set<String> getConnectionIds() {
        return connectionIds;
    }

    /**
     * Compares by reference: the same Set instance returns this, while an equal but distinct set
     * still builds a new request that shares the same stream and file id.
     */
    public ImportRequestRepresentation withConnectionIds(@Nullable final Set<String> connectionIds) {
        return this.connectionIds == connectionIds
                ? this
                : new ImportRequestRepresentation(packageFileId, data, connectionIds);
    }
}
