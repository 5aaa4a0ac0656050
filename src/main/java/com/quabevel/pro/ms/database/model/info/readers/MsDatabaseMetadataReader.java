/*
 * Singleton metadata reader for the database platform that changes two steps of the shared SQL
 * reader: which data provider startup metadata is read from, and the where clause used to check
 * that a database exists.
 */
package com.quabevel.pro.ms.database.model.info.readers;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.ms.base.azure.AzureUtils;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.database.model.entities.MsDatabaseSchema;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlMetadataReader;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.sql.SQLException;
import java.util.Map;
import java.util.function.UnaryOperator;

public class MsDatabaseMetadataReader extends MsSqlMetadataReader<MsDatabaseSchema> {

    public static final MsDatabaseMetadataReader READER = new MsDatabaseMetadataReader();

    private MsDatabaseMetadataReader() {
    }

    @Override
    protected DataProvider createStartupMetadataProvider(final LegacyPlatformInstance platformInstance,
            final Map<String, Object> overrides) throws SQLException {
        // AzureUtils decides between a master and a database provider; the overrides map is passed
        // through as given.
        return AzureUtils.createMasterOrDatabaseProvider(platformInstance, overrides);
    }

    @Override
    protected String getVerifyDatabaseWhere(final MsPlatformDatabase database,
                                            final UnaryOperator<String> escapeValue) {
        // escapeValue is applied to the unquoted name before the name is placed inside the quotes.
        // For example, if the unquoted name is Sales and escaping leaves it unchanged, the result
        // is where name = 'Sales'.
        return String.format("where name = '%s'", escapeValue.apply(database.getUnquotedName()));
    }
}
