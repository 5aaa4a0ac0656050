package com.quabevel.pro.externalfs.api.representations;

import java.io.InputStream;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An object's metadata with a stream of its content; the reader closes the stream.
 */
@Data
@NoArgsConstructor
public class ExternalFileSystemObjectRepresentation {
    private ExternalFileSystemObjectMetadataRepresentation metadata;
    private InputStream content;
}
