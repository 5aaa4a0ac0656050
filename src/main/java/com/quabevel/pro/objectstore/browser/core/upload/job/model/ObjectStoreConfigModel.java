/*
 * Lombok @Data holder naming the target object-store connection, path and root directory, all
 * declared non-null.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import javax.annotation.Nonnull;

import lombok.Data;

@Data
public class ObjectStoreConfigModel {
    @Nonnull
    private String connectionId;
    @Nonnull
    private String path;
    @Nonnull
    private String rootDirectory;
}
