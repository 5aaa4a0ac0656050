/*
 * Implements the mapper's plain copy methods for pagination bounds, store target settings and
 * per-file upload settings. Each method returns null for null input and otherwise passes the
 * getters' values straight into the target's constructor, so results depend on argument order. The
 * class is registered as one injectable singleton.
 */
package com.quabevel.pro.objectstore.browser.core;

import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.objectstore.browser.api.ExistingFileAction;
import com.quabevel.pro.objectstore.browser.api.ObjectConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStorePaginationPropertiesRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.FileConfigModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.ObjectStoreConfigModel;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class ObjectStoreBrowserMapperImpl implements ObjectStoreBrowserMapper {

    @Override
    public ExternalFileSystemPaginationPropertiesRepresentation map(ObjectStorePaginationPropertiesRepresentation pagination) {
        // Null input yields null rather than a default page, so callers must accept a missing
        // pagination.
        if (pagination == null) {
            return null;
        }

        int start = 0;
        int end = 0;
        String startAfter = null;

        start = pagination.getStart();
        end = pagination.getEnd();
        startAfter = pagination.getStartAfter();

        // Start and end are both int, so swapping them would still compile but invert the page
        // bounds; order is start, end, then startAfter.
        ExternalFileSystemPaginationPropertiesRepresentation externalFileSystemPaginationPropertiesRepresentation = new ExternalFileSystemPaginationPropertiesRepresentation(start, end, startAfter);

        return externalFileSystemPaginationPropertiesRepresentation;
    }

    @Override
    public ObjectStoreConfigModel map(ObjectStoreConfigRepresentation config) {
        // A null store config maps to null, and the default upload mappings pass that null on into
        // the job parameters.
        if (config == null) {
            return null;
        }

        String connectionId = null;
        String path = null;
        String rootDirectory = null;

        connectionId = config.getConnectionId();
        path = config.getPath();
        rootDirectory = config.getRootDirectory();

        // All three arguments are strings, so the order connectionId, path, rootDirectory must be
        // kept by hand.
        ObjectStoreConfigModel objectStoreConfigModel = new ObjectStoreConfigModel(connectionId, path, rootDirectory);

        return objectStoreConfigModel;
    }

    @Override
    public FileConfigModel map(ObjectConfigRepresentation config) {
        if (config == null) {
            return null;
        }

        String path = null;
        Long size = null;
        ExistingFileAction action = null;
        ObjectType type = null;

        path = config.getPath();
        size = config.getSize();
        action = config.getAction();
        type = config.getType();

        // Size stays a Long, so a request without a size keeps null here instead of becoming zero.
        FileConfigModel fileConfigModel = new FileConfigModel(path, size, action, type);

        return fileConfigModel;
    }
}
