/*
 * Gives file access for sessions whose connection points at an external object store. Each public
 * call first resolves the session to a provider connection info. It goes from the session to the
 * stored connection, then its platform, the mapped connection parameters and a platform instance,
 * and applies the session's overrides. Only connection infos implementing
 * HasExternalFileSystemInfo are served; for any other platform an IllegalArgumentException naming
 * that platform is thrown. The file system type and properties become options for the external
 * file system manager, which supplies the root directory, existence checks, presigned URIs and
 * per-file metadata.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.FileApplicationService;
import com.quabevel.pro.dbbrowser.api.representations.ExternalFileInfo;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.ObjectNotFoundException;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectMetadataRepresentation;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.HasExternalFileSystemInfo;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FileApplicationServiceImpl implements FileApplicationService {
    /**
     * Formatted with the file path first and the root directory second.
     */
    private static final String OBJECT_NOT_FOUND =
            "Unable to get information about file \"%s\" in \"%s\" root directory";

    private static final String NOT_SUPPORTED_BY_PLATFORM = "Operation not supported by \"%s\" platform";

    private final SessionService sessionService;
    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    private final PlatformRegistry platformRegistry;
    private final ConnectionParametersMapper connectionParametersMapper;
    private final ExternalFileSystemManager fsManager;

    @Inject
    public FileApplicationServiceImpl(SessionService sessionService,
                                      DatabaseConnectionInfoApplicationService connectionInfoService,
                                      PlatformRegistry platformRegistry,
                                      ConnectionParametersMapper connectionParametersMapper,
                                      ExternalFileSystemManager fsManager) {
        this.sessionService = sessionService;
        this.connectionInfoService = connectionInfoService;
        this.platformRegistry = platformRegistry;
        this.connectionParametersMapper = connectionParametersMapper;
        this.fsManager = fsManager;
    }

    @Override
    public Collection<ExternalFileInfo> getPresignedUriForFile(String sessionId, Collection<String> filePaths) {
        ProviderConnectionInfo connectionInfo = getConnectionInfo(sessionId);

        // The pattern match binds exFsInfo only when the connection info carries external file
        // system details.
        if (connectionInfo instanceof HasExternalFileSystemInfo exFsInfo) {
            return getExternalFileInfos(filePaths, exFsInfo);
        }

        // Reached for connections without external file system info. The message names the
        // platform of the resolved connection.
        throw new IllegalArgumentException(NOT_SUPPORTED_BY_PLATFORM.formatted(connectionInfo.getPlatform().getName()));
    }

    @Override
    public boolean exists(String sessionId, String objectPath) {
        ProviderConnectionInfo connectionInfo = getConnectionInfo(sessionId);

        if (connectionInfo instanceof HasExternalFileSystemInfo exFsInfo) {
            ExternalFSOptionsRepresentation externalFSOptions = toExternalFsOptions(exFsInfo);
            // The root directory is looked up from the options on every call. The last argument is
            // passed as null.
            return fsManager.exists(
                    fsManager.getRootDirectory(externalFSOptions), objectPath, externalFSOptions, null);
        }

        throw new IllegalArgumentException(NOT_SUPPORTED_BY_PLATFORM.formatted(connectionInfo.getPlatform().getName()));
    }

    private ProviderConnectionInfo getConnectionInfo(String sessionId) {
        // The session's connection id is used twice: to load the stored connection and to create
        // the platform instance.
        final LocalExecutionSession session = sessionService.getExistingById(sessionId);
        final DatabaseConnectionInfoRepresentation connectionInfo =
                connectionInfoService.getExistingById(session.getConnectionId());
        final PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        final ConnectionParameters connectionParams = connectionParametersMapper.map(connectionInfo);
        final CommonPlatformInstance platformInstance =
                platformInfo.createPlatformInstance(session.getConnectionId(), connectionParams);

        // The session's connection overrides go to the platform instance, which builds the
        // connection info returned here.
        return platformInstance.createConnectionInfo(session.getConnectionOverrides());
    }

    private List<ExternalFileInfo> getExternalFileInfos(Collection<String> filePaths,
                                                        HasExternalFileSystemInfo exFsInfo) {
        final ExternalFSOptionsRepresentation externalFSOptions = toExternalFsOptions(exFsInfo);
        final String rootDir = fsManager.getRootDirectory(externalFSOptions);
        // URIs for all paths are generated in one call before any metadata is read. A path missing
        // from the returned map gets a null URI through Map.get.
        final Map<String, String> uris = fsManager.generatePresignedUris(filePaths, rootDir, externalFSOptions);

        // The output keeps the order of filePaths, one entry per path. The path in each entry
        // comes from the metadata, not from the input string.
        return filePaths.stream().map(fp -> {
            final ExternalFileSystemObjectMetadataRepresentation fi = getFileInfo(rootDir, fp, externalFSOptions);
            return new ExternalFileInfo(fi.getPath(), uris.get(fp), fi.getSize(), fi.getLastModified());
        }).toList();
    }

    private ExternalFileSystemObjectMetadataRepresentation getFileInfo(String rootDir, String path,
                                                                       ExternalFSOptionsRepresentation fsOptions) {
        try {
            return fsManager.info(rootDir, path, fsOptions, null);
        } catch (ObjectNotFoundException ex) {
            throw new QuabevelRuntimeException(OBJECT_NOT_FOUND.formatted(path, rootDir), ex);
        }
    }

    private ExternalFSOptionsRepresentation toExternalFsOptions(HasExternalFileSystemInfo exFsInfo) {
        // AWS_S3 becomes S3, and the other two types keep their names. The switch must cover every
        // connection file system type.
        final FileSystemType fsType = switch (exFsInfo.getFileSystemType()) {
            case AWS_S3 -> FileSystemType.S3;
            case AZURE_BLOB -> FileSystemType.AZURE_BLOB;
            case GOOGLE_CLOUD_STORAGE -> FileSystemType.GOOGLE_CLOUD_STORAGE;
        };

        return new ExternalFSOptionsRepresentation(fsType, exFsInfo.getFileSystemProperties());
    }
}
