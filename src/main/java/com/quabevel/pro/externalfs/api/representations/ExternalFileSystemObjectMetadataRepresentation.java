package com.quabevel.pro.externalfs.api.representations;

import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Name, path, size, change time and kind of one object in a file system.
 */
@Data
@NoArgsConstructor
public class ExternalFileSystemObjectMetadataRepresentation {
    private String name;
    private String path;
    private long size;
    private Date lastModified;
    private ExternalFileSystemObjectType objectType;
}
