/*
 * Answers the object store region command by asking the external file system manager for S3 region
 * metadata details and returning its map unchanged. The command context is not used.
 */
package com.quabevel.pro.platform.iceberg.core.command;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.core.s3.S3Metadata;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.google.inject.Inject;

import java.util.Map;

public class IcebergGetObjectStoreRegionCommandHandler implements CommandHandler {
    private final ExternalFileSystemManager externalFileSystemManager;

    @Inject
    public IcebergGetObjectStoreRegionCommandHandler(ExternalFileSystemManager externalFileSystemManager) {
        this.externalFileSystemManager = externalFileSystemManager;
    }

    @Override
    public Object execute(CommandExecutionContext context) throws Exception {
        return getRegions();
    }

    private Map<String, Object> getRegions() {
        // Builds S3 file system options with an empty, immutable option map, so no specific
        // settings are supplied.
        ExternalFSOptionsRepresentation opts = new ExternalFSOptionsRepresentation(FileSystemType.S3, Map.of());
        // The metadata key is the REGION constant's enum name, and the last two arguments are
        // passed as null.
        return externalFileSystemManager.metadataDetails(S3Metadata.REGION.name(), opts, null, null);
    }
}
