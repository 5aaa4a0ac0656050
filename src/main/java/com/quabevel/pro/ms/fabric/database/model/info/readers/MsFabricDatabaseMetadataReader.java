package com.quabevel.pro.ms.fabric.database.model.info.readers;

import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.fabric.database.model.entities.MsFabricDatabaseSchema;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlMetadataReader;

import java.util.function.UnaryOperator;

/**
 * Fabric database metadata reader based on the existing metadata reader for SQL Server
 */
public class MsFabricDatabaseMetadataReader extends MsSqlMetadataReader<MsFabricDatabaseSchema> {
    /**
     * Single shared reader instance; the private constructor stops any other from being created.
     */
    public static final MsFabricDatabaseMetadataReader READER = new MsFabricDatabaseMetadataReader();

    private MsFabricDatabaseMetadataReader() {
    }

    @Override
    protected String getVerifyDatabaseWhere(final MsPlatformDatabase database, final UnaryOperator<String> escapeValue) {
        // The escaped, unquoted database name is placed inside single quotes, so a database whose
        // unquoted name is Sales gives where name = 'Sales' when escapeValue leaves it unchanged.
        return String.format("where name = '%s'", escapeValue.apply(database.getUnquotedName()));
    }
}
