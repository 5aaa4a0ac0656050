/*
 * Carries one upload request's per-file settings together with the target store settings, which
 * the mapper turns into the parameters of a single-file upload job.
 */
package com.quabevel.pro.objectstore.browser.api;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ObjectStoreUploadRequestRepresentation {

    @Nonnull
    ObjectConfigRepresentation fileConfig;

    @Nonnull
    ObjectStoreConfigRepresentation objectStoreConfig;
}
