package com.quabevel.pro.externalfs.api.representations;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One page of listed objects, the listed location's URI and whether more objects follow.
 */
@Getter
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"objects", "uri", "isTruncated"})))
public class ExternalFileSystemListObjectsRepresentation {
    private final List<ExternalFileSystemObjectMetadataRepresentation> objects;
    private final String uri;
    private final boolean isTruncated;
}
