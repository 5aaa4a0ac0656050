/*
 * One page of listed object metadata with a URI and a truncation flag, with Lombok accessors.
 */
package com.quabevel.pro.objectstore.browser.api;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"listObjects", "uri", "isTruncated"}))
@NoArgsConstructor
@Data
public class ObjectStoreListObjectsRepresentation {

    @Nonnull
    private List<ObjectStoreObjectMetadataRepresentation> listObjects;

    @Nonnull
    private String uri;

    // Lombok drops the "is" prefix here, generating isTruncated() and setTruncated().
    private boolean isTruncated;
}
