/*
 * Lets a caller list, read, check, delete, describe, rename and create objects in one root
 * directory of a saved object store connection, and start uploads. Each call takes the connection
 * id as its first input. That id passes through options(), which loads the stored connection and
 * maps it into file system options. The same id also builds the context sent with each manager
 * call. Reads and listings come back through the mapper as browser representations. Download and
 * open share one private path, content().
 */
package com.quabevel.pro.objectstore.browser.core;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.utils.FlatFileSystemUtil;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemListObjectsRepresentation;
import com.quabevel.pro.job.api.JobExecutionService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreBrowserService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreListObjectsRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreObjectDownloadRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreObjectMetadataRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStorePaginationPropertiesRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadFolderRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.upload.job.UploadFileJob;
import com.quabevel.pro.objectstore.browser.core.upload.job.UploadFolderJob;

import jakarta.inject.Inject;

import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

/**
 * Browses the objects of a saved object store connection. Every call looks the connection up,
 * turns it into file system options and goes to the external file system manager; uploads run as
 * jobs.
 */
@Slf4j
public class ObjectStoreBrowserServiceImpl implements ObjectStoreBrowserService {
    /**
     * These four collaborators are set once by the constructor and never reassigned, and the class
     * keeps no other state, so no call here depends on an earlier one.
     */
    private final ConnectionClientService connectionClientService;
    private final ExternalFileSystemManager externalFileSystemManager;
    private final ObjectStoreBrowserMapper mapper;
    private final JobExecutionService jobExecutionService;

    @Inject
    public ObjectStoreBrowserServiceImpl(final ConnectionClientService connectionClientService,
                                         final ExternalFileSystemManager externalFileSystemManager,
                                         final ObjectStoreBrowserMapper mapper,
                                         final JobExecutionService jobExecutionService) {
        this.connectionClientService = connectionClientService;
        this.externalFileSystemManager = externalFileSystemManager;
        this.mapper = mapper;
        this.jobExecutionService = jobExecutionService;
    }

    @Override
    public ObjectStoreListObjectsRepresentation listObjects(@Nonnull final String connectionId, @Nonnull final String bucket,
                                                            @Nullable final String prefix,
                                                            @Nonnull final ObjectStorePaginationPropertiesRepresentation paginationProperties) {
        // The pagination properties are mapped into the manager's own form, and a null prefix is
        // passed through unchanged.
        final ExternalFileSystemListObjectsRepresentation result = externalFileSystemManager.listObjects(
                bucket, prefix, mapper.map(paginationProperties), options(connectionId), Context.createContext(connectionId));
        // Each listed object is mapped on its own; the URI and the truncation flag are copied as
        // they are, so the caller can see that the listing was cut short.
        return new ObjectStoreListObjectsRepresentation(
                result.getObjects().stream().map(mapper::map).toList(), result.getUri(), result.isTruncated());
    }

    @Override
    public InputStream download(final ObjectStoreObjectDownloadRequestRepresentation request) throws PermissionDeniedException {
        // This does the same work as open; only the signature differs, since it declares
        // PermissionDeniedException. This class never closes the returned stream, so closing it is
        // left to the caller.
        return content(request);
    }

    @Override
    public InputStream open(final ObjectStoreObjectDownloadRequestRepresentation request) {
        return content(request);
    }

    @Override
    public void uploadObject(@Nonnull final ObjectStoreUploadRequestRepresentation uploadRequest,
                             @Nonnull final InputStream inputStream) {
        // The stream is not read here; the mapper combines it with the request into the input of
        // the job started under the file upload descriptor id.
        jobExecutionService.execute(UploadFileJob.UPLOAD_DESCRIPTOR_ID, mapper.map(inputStream, uploadRequest));
    }

    @Override
    public void uploadFolder(@Nonnull final ObjectStoreUploadFolderRequestRepresentation request) {
        // A folder upload carries no stream; only the mapped request goes to the job under the
        // folder upload descriptor id.
        jobExecutionService.execute(UploadFolderJob.UPLOAD_FOLDER_DESCRIPTOR_ID, mapper.map(request));
    }

    /**
     * Called as (connection id, root directory, path, file name).
     */
    @Override
    public boolean exists(@Nonnull final String connectionId, @Nonnull final String rootDirectory,
                          @Nonnull final String path, @Nonnull final String filename) {
        // The folder path and the file name are joined into one path relative to the root
        // directory before the manager checks for it.
        return externalFileSystemManager.exists(rootDirectory, FlatFileSystemUtil.getRelativePath(path, filename),
                options(connectionId), Context.createContext(connectionId));
    }

    /**
     * Called as (connection id, root directory, object path, type, size, name); a folder is
     * removed with everything under it.
     */
    @Override
    public boolean remove(@Nonnull final String connectionId, @Nonnull final String rootDirectory, @Nonnull final String path,
                          @Nonnull final ObjectType type, @Nonnull final Long size, @Nonnull final String name) {
        // A folder's path gets a trailing separator, so the manager receives the folder form of
        // the path; a file's path is passed as given.
        final String objectPath = type.isFolder() ? FlatFileSystemUtil.addTrailingSeparator(path) : path;
        // The name, type name and size are only written to the log; the delete itself uses only
        // the root directory and the object path.
        log.info("[remove] '{}' ({}, {} bytes) in '{}'", name, type.typeName, size, rootDirectory);
        externalFileSystemManager.delete(rootDirectory, objectPath, options(connectionId), Context.createContext(connectionId));
        // True is returned whenever delete returns, so a failure can reach the caller only as an
        // exception from the manager, never as false.
        return true;
    }

    /**
     * Called as (connection id, root directory, object path).
     */
    @Override
    public ObjectStoreObjectMetadataRepresentation info(@Nonnull final String connectionId, @Nonnull final String rootDirectory,
                                                        @Nonnull final String path) {
        // The path goes to the manager unchanged, with nothing joined to it, unlike in exists and
        // move.
        return mapper.map(externalFileSystemManager.info(rootDirectory, path, options(connectionId),
                Context.createContext(connectionId)));
    }

    /**
     * Called as (connection id, root directory, folder path, source name, target name): renames an
     * object within its folder.
     */
    @Override
    public void move(@Nonnull final String connectionId, @Nonnull final String rootDirectory, @Nonnull final String path,
                     @Nonnull final String sourceName, @Nonnull final String targetName) {
        // Source and target are both built from the same folder path, so only the last part of the
        // object's path changes.
        externalFileSystemManager.move(rootDirectory, FlatFileSystemUtil.getRelativePath(path, sourceName),
                FlatFileSystemUtil.getRelativePath(path, targetName), options(connectionId), Context.createContext(connectionId));
    }

    /**
     * Called as (connection id, root directory, parent path, folder name); an existing folder of that
     * name is refused.
     */
    @Override
    public void createFolder(@Nonnull final String connectionId, @Nonnull final String rootDirectory, @Nonnull final String path,
                             @Nonnull final String name) {
        // The parent path and the new folder's name are passed separately rather than joined here.
        externalFileSystemManager.createFolder(rootDirectory, path, name, options(connectionId),
                Context.createContext(connectionId), true);
    }

    /**
     * The request's name is used as the object's full path within the root directory, and its
     * connection id feeds both the options and the context.
     */
    private InputStream content(final ObjectStoreObjectDownloadRequestRepresentation request) {
        return externalFileSystemManager.download(request.getRootDirectory(), request.getName(),
                options(request.getConnectionId()), Context.createContext(request.getConnectionId())).getContent();
    }

    /**
     * The connection is looked up again on every call, with no caching in this class, so a changed
     * saved connection takes effect on the next call.
     */
    private ExternalFSOptionsRepresentation options(final String connectionId) {
        return mapper.map(connectionClientService.getExistingById(connectionId));
    }
}
