/*
 * Lombok @Data parameters for a folder-upload job, giving the source files iterator, the folder
 * and object-store settings, and the per-file configs.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.objectstore.browser.api.FileInputStreamIterator;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.Data;

@Data
public class UploadFolderJobParameters implements ExecutableJobParameters {
    /**
     * Marked non-null here, whereas the details model allows a null iterator.
     */
    @Nonnull
    private FileInputStreamIterator filesIterator;
    @Nonnull
    private FolderConfigModel folderConfig;
    @Nonnull
    private ObjectStoreConfigModel objectStoreConfig;
    @Nonnull
    private List<FileConfigModel> fileConfigs;
}
