package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.info.ExternalFileSystemType;

import java.util.Map;

/**
 * The object store the Iceberg tables live in, and the properties to reach it.
 */
public interface FileSystemParameters {
    ExternalFileSystemType getFileSystemType();

    Map<String, String> getParameters();
}
