/*
 * Publishes the object-store browser operations as JSON-RPC methods. Each method binds named JSON
 * parameters and delegates directly to ObjectStoreBrowserService without changing them. The
 * constructor hands the base class a mapping from domain exceptions to RPC exceptions, built by
 * createRpcExceptionsBuilder.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.rpc.service;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.externalfs.api.ObjectNotFoundException;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreBrowserService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreListObjectsRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreObjectMetadataRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStorePaginationPropertiesRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.infrastructure.rpc.exception.ObjectNotFoundRpcException;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;
import com.google.inject.Inject;

import javax.annotation.Nullable;

/**
 * Instances are passed to the JsonRpcServer by ObjectStoreBrowserDispatcherResource; the JSON-RPC
 * method names below are what clients send.
 */
@JsonRpcService
public class ObjectStoreBrowserRpcService extends AbstractJsonRpcService {

    private final ObjectStoreBrowserService objectStoreBrowserService;

    @Inject
    public ObjectStoreBrowserRpcService(final ObjectStoreBrowserService objectStoreBrowserService) {
        // The exception mapping must be complete before super runs, which is why it comes from a
        // static builder method.
        super(createRpcExceptionsBuilder().build());
        this.objectStoreBrowserService = objectStoreBrowserService;
    }

    /**
     * path is the only parameter marked nullable. The other parameters are passed through as
     * received.
     */
    @JsonRpcMethod("list_objects")
    public ObjectStoreListObjectsRepresentation listObjects(@JsonRpcParam("connection_id") final String connectionId,
                                                            @JsonRpcParam("root_directory") final String rootDirectory,
                                                            @JsonRpcParam("path") @Nullable final String path,
                                                            @JsonRpcParam("pagination_settings") final ObjectStorePaginationPropertiesRepresentation paginationSettings) {
        return objectStoreBrowserService.listObjects(connectionId, rootDirectory, path, paginationSettings);
    }

    /**
     * Returns the service's answer to whether filename exists under the given root directory and
     * path.
     */
    @JsonRpcMethod("exists")
    public boolean exists(@JsonRpcParam("connection_id") final String connectionId,
                          @JsonRpcParam("root_directory") final String rootDirectory,
                          @JsonRpcParam("path") final String path,
                          @JsonRpcParam("filename") final String filename) {
        return objectStoreBrowserService.exists(connectionId, rootDirectory, path, filename);
    }

    @JsonRpcMethod("info")
    public ObjectStoreObjectMetadataRepresentation info(@JsonRpcParam("connection_id") final String connectionId,
                                                        @JsonRpcParam("root_directory") final String rootDirectory,
                                                        @JsonRpcParam("path") final String path) {
        return objectStoreBrowserService.info(connectionId, rootDirectory, path);
    }

    /**
     * The object's type, size and name are forwarded along with its location, so the service
     * receives the full description of the object to delete.
     */
    @JsonRpcMethod("remove_object")
    public boolean removeObject(@JsonRpcParam("connection_id") final String connectionId,
                                @JsonRpcParam("root_directory") final String rootDirectory,
                                @JsonRpcParam("path") final String path,
                                @JsonRpcParam("object_type") final ObjectType type,
                                @JsonRpcParam("size") final Long size,
                                @JsonRpcParam("name") final String name) {
        return objectStoreBrowserService.remove(connectionId, rootDirectory, path, type, size, name);
    }

    /**
     * Renames or relocates sourceName to targetName within the same connection, root directory and
     * path.
     */
    @JsonRpcMethod("move")
    public void move(@JsonRpcParam("connection_id") final String connectionId,
                     @JsonRpcParam("root_directory") final String rootDirectory,
                     @JsonRpcParam("path") final String path,
                     @JsonRpcParam("source_name") final String sourceName,
                     @JsonRpcParam("target_name") final String targetName) {
        objectStoreBrowserService.move(connectionId, rootDirectory, path, sourceName, targetName);
    }

    /**
     * The JSON parameter is folder_name, but it arrives here as name.
     */
    @JsonRpcMethod("create_folder")
    public void createFolder(@JsonRpcParam("connection_id") final String connectionId,
                             @JsonRpcParam("root_directory") final String rootDirectory,
                             @JsonRpcParam("path") final String path,
                             @JsonRpcParam("folder_name") final String name) {
        objectStoreBrowserService.createFolder(connectionId, rootDirectory, path, name);
    }

    /**
     * Each entry pairs a domain exception class with a factory for an RPC exception carrying the
     * same message. PermissionDeniedException becomes ForbiddenException, and
     * ObjectNotFoundException becomes ObjectNotFoundRpcException with code -32022.
     */
    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new RpcExceptionsMappingBuilder()
            .put(PermissionDeniedException.class, e -> new ForbiddenException(e.getMessage()))
            .put(ObjectNotFoundException.class, e -> new ObjectNotFoundRpcException(e.getMessage()));
    }
}
