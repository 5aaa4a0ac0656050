/*
 * Kinds of external file system a connection can refer to.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

public enum ExternalFileSystemType
{
    AWS_S3,
    AZURE_BLOB,
    GOOGLE_CLOUD_STORAGE
}
