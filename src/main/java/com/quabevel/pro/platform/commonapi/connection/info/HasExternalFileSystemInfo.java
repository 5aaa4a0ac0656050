/*
 * Exposes an external file system type and its string properties.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import java.util.Map;

public interface HasExternalFileSystemInfo
{
    ExternalFileSystemType getFileSystemType();
    Map<String, String> getFileSystemProperties();
}
