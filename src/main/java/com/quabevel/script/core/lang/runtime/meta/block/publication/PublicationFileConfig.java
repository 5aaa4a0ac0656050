/*
 * Shared behaviour for publications that write files: the target is built from the file options,
 * and the incremental mode defaults to NONE.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.SqlIdentifierQuoter;
import com.quabevel.script.core.lang.runtime.RuntimeFileLocation;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.Optional;

public interface PublicationFileConfig extends PublicationConfig, WithFileOptions {
    String PUBLICATION_PATH_KEY = ":path";
    String PUBLICATION_OBJECT_STORE_CONNECTION_KEY = ":connection";
    String PUBLICATION_OVERWRITE_KEY = ":overwrite";
    String PUBLICATION_COMPRESSION_KEY = ":compression";

    /**
     * Copies raw path, processed path, file type, compression and object-store connection name
     * from the file options into a RuntimeFileLocation. The quoter is not used for file targets.
     */
    @Override
    default Optional<RuntimeObject> target(SqlIdentifierQuoter quoter) {
        var fileOptions = fileOptions();
        var rawPath = fileOptions.getRawPath();
        var path = fileOptions.getPath();
        var type = fileOptions.getType();
        var compression = fileOptions.getCompression();
        var objectStoreConnectionName = fileOptions.getObjectStoreConnectionName();
        return Optional.of(new RuntimeFileLocation(
                rawPath, path, type, compression, objectStoreConnectionName));
    }

    /**
     * Defaults to NONE, so implementations need not supply a mode.
     */
    @Override
    default IncrementalType incrementalType() {
        return IncrementalType.NONE;
    }
}
