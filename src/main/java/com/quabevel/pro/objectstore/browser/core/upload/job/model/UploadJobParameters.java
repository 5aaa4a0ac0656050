/*
 * Inputs for one upload: the target object store settings, the file content as a stream and the
 * remote file settings.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.job.api.ExecutableJobParameters;

import java.io.InputStream;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Upload parameters
 */
@Data
@AllArgsConstructor
public class UploadJobParameters implements ExecutableJobParameters {

    @Nonnull
    private ObjectStoreConfigModel objectStoreConfig;

    /**
     * Nothing in this class reads or closes the stream.
     */
    @Nonnull
    private InputStream        file;

    @Nonnull
    private FileConfigModel    fileConfig;
}
