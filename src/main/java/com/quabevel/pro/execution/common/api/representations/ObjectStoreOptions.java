/*
 * Immutable record of a file system type, its connection properties and context maps, and the root
 * directory, path and file name of a target.
 */
package com.quabevel.pro.execution.common.api.representations;

import com.quabevel.pro.externalfs.api.FileSystemType;

import java.util.Map;

public record ObjectStoreOptions(
        FileSystemType type,
        Map<String, String> connectionProperties,
        Map<String, String> context,
        String rootDirectory,
        String path,
        String filename) {
}
