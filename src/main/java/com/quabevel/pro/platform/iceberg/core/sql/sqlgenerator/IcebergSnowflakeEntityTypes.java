/*
 * Holds object-type keywords such as ICEBERG TABLE and STORAGE INTEGRATION as string constants,
 * and the private constructor keeps the class from being instantiated.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator;

public final class IcebergSnowflakeEntityTypes {

    public static final String ENTITY_TYPE_ICEBERG_TABLE = "ICEBERG TABLE";

    public static final String ENTITY_TYPE_FILE_FORMAT = "FILE FORMAT";

    public static final String ENTITY_TYPE_STAGE = "STAGE";

    public static final String ENTITY_TYPE_STORAGE_INTEGRATION = "STORAGE INTEGRATION";

    private IcebergSnowflakeEntityTypes() {
    }
}
