package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ExternalFileSystemType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * S3 settings of an Iceberg connection, under the property names the S3 file system reads.
 * Only the settings that are given are passed on.
 */
public class S3FsParameters implements FileSystemParameters {
    private static final String[] PROPERTIES = {"access_key_id", "secret_access_key", "region", "bucket"};

    private final Map<String, String> parameters = new LinkedHashMap<>();

    public S3FsParameters(final ConnectionParameters connectionParameters) {
        for (String property : PROPERTIES) {
            connectionParameters.getStringValue(property, property).ifPresent(value -> parameters.put(property, value));
        }
    }

    @Override
    public ExternalFileSystemType getFileSystemType() {
        return ExternalFileSystemType.AWS_S3;
    }

    @Override
    public Map<String, String> getParameters() {
        return parameters;
    }
}
