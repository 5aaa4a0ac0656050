/*
 * Converts between browser API representations, external file system representations and upload
 * job models. Abstract methods are plain field copies implemented by ObjectStoreBrowserMapperImpl,
 * while default methods hold the custom logic and call those copies. Upload mappings combine the
 * store and file config copies into job parameters, and metadata mapping reuses the object type
 * mapping. The jakarta component model makes the implementation injectable.
 */
package com.quabevel.pro.objectstore.browser.core;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectMetadataRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.objectstore.browser.api.ExistingFileAction;
import com.quabevel.pro.objectstore.browser.api.FolderConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreObjectMetadataRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStorePaginationPropertiesRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadFolderRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.model.ObjectStoreConnectionModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.FileConfigModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.FolderConfigModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.ObjectStoreConfigModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobParameters;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobParameters;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface ObjectStoreBrowserMapper {


    /**
     * The platform is resolved through FileSystemType.from, and each property value is turned into
     * text with toString, so a property with a null value throws NullPointerException.
     */
    default ExternalFSOptionsRepresentation map(ObjectStoreConnectionModel connectionInfo) {

        return new ExternalFSOptionsRepresentation(
                FileSystemType.from(connectionInfo.getPlatform()),
                connectionInfo.getProperties().entrySet().stream()
                        .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().toString())));
    }

    ExternalFileSystemPaginationPropertiesRepresentation map(ObjectStorePaginationPropertiesRepresentation pagination);

    default ObjectStoreObjectMetadataRepresentation map(ExternalFileSystemObjectMetadataRepresentation externalFileSystemObject) {

        return new ObjectStoreObjectMetadataRepresentation(externalFileSystemObject.getName(),
                externalFileSystemObject.getPath(),
                externalFileSystemObject.getSize(),
                externalFileSystemObject.getLastModified(),
                map(externalFileSystemObject.getObjectType()));
    }

    /**
     * Conversion goes through the external type's name text, so "folder" becomes FOLDER through
     * ObjectType.from. A name that matches no constant, even after trimming and upper-casing,
     * throws IllegalArgumentException.
     */
    default ObjectType map(ExternalFileSystemObjectType objectType) {

        return ObjectType.from(objectType.typeName);
    }

    /**
     * The stream is handed to the job parameters unread; only the two configs are converted.
     */
    default UploadJobParameters map(InputStream file, ObjectStoreUploadRequestRepresentation uploadRequest) {

        return new UploadJobParameters(map(uploadRequest.getObjectStoreConfig()), file, map(uploadRequest.getFileConfig()));
    }

    /**
     * The files iterator is passed through as is, while the folder, store and per-file configs are
     * each converted by the matching overload.
     */
    default UploadFolderJobParameters map(ObjectStoreUploadFolderRequestRepresentation requestParameters) {

        return new UploadFolderJobParameters(
                requestParameters.getFilesIterator(),
                map(requestParameters.getFolderConfig()),
                map(requestParameters.getObjectStoreConfig()),
                map(requestParameters.getFileConfigs())
        );
    }

    /**
     * Each element goes through the generated single-config copy, so a null element becomes a null
     * entry, and the result from Stream.toList is unmodifiable.
     */
    default List<FileConfigModel> map(List<ObjectConfigRepresentation> fileConfigs) {
        return fileConfigs.stream().map(this::map).toList();
    }

    /**
     * Only the folder name is taken from the request; the existing-file action is always REPLACE.
     */
    default FolderConfigModel map(FolderConfigRepresentation folderConfig) {
        return new FolderConfigModel(folderConfig.name(), ExistingFileAction.REPLACE);
    }

    ObjectStoreConfigModel map(ObjectStoreConfigRepresentation config);

    FileConfigModel map(ObjectConfigRepresentation config);
}
