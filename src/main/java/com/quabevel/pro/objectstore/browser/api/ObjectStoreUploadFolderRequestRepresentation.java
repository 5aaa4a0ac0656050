/*
 * Bundle for uploading a folder: an iterator supplying file streams, the folder name and
 * existing-file action, the target store configuration and per-file configurations. A Lombok
 * builder or the named all-args constructor builds it.
 */
package com.quabevel.pro.objectstore.browser.api;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"filesIterator", "folderConfig", "objectStoreConfig", "fileConfigs"}))
public class ObjectStoreUploadFolderRequestRepresentation {
    @Nonnull
    private FileInputStreamIterator filesIterator;

    @Nonnull
    private FolderConfigRepresentation folderConfig;

    @Nonnull
    private ObjectStoreConfigRepresentation objectStoreConfig;

    @Nonnull
    private List<ObjectConfigRepresentation> fileConfigs;
}
