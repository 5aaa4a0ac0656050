package com.quabevel.pro.localfilesystem.api.representations;

import java.util.Collection;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A local file or directory as the client sees it.
 */
@Data
@NoArgsConstructor
public class FileInfoRepresentation {
    private String uri;
    private String name;
    private boolean directory;
    private Long size;
    private long lastModifiedTime;
    private Collection<FileInfoRepresentation> children;
}
