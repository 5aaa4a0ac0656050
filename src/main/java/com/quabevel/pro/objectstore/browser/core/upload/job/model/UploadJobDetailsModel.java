/*
 * Upload job details: the target object store, the remote file settings, the local platform and
 * the path options. Lombok generates the accessors, equals, hashCode, toString and a constructor
 * that takes all four fields in declared order.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.job.api.JobDetailsModel;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UploadJobDetailsModel implements JobDetailsModel {

    /**
     * Object store configuration
     */
    @Nonnull
    private ObjectStoreConfigModel objectStoreConfig;

    /**
     * Remote file information
     */
    @Nonnull
    private FileConfigModel    fileConfig;
    /**
     * Local pathname platform
     */
    private String             platform;
    /**
     * Pathname configuration information
     */
    @Nonnull
    private ExternalFSOptionsRepresentation fsOptions;
}
