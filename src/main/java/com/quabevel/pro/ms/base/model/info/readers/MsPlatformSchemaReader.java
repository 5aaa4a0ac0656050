/*
 * Lists the database's schemas from sys.schemas as schema info objects sorted by name, and looks
 * up one schema's raw name by its id. All members are static, and the private constructor prevents
 * instantiation.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.MsPlatformSchemaInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class MsPlatformSchemaReader {
    /**
     * The aliases match the names read in toMsSqlSchema.
     */
    private static final String GET_SCHEMAS =
        """
        SELECT sch.name      AS SCHEMA_NAME,
               sch.schema_id AS SCHEMA_ID
        FROM sys.schemas sch""";

    /**
     * String.formatted fills the %s with the schema id as given.
     */
    private static final String GET_SCHEMA_NAME =
        """
        SELECT sch.name      AS SCHEMA_NAME
        FROM sys.schemas sch
        WHERE schema_id=%s""";

    /**
     * A single shared comparator, used for the name sort in readSchemas.
     */
    private static final EntityByNameComparator<MsPlatformSchemaInfo> ENTITY_BY_NAME_COMPARATOR
        = new EntityByNameComparator<>();

    private MsPlatformSchemaReader() {
    }

    /**
     * Each row keeps both its quoted and raw name. The result is sorted by name and, being built
     * by Stream.toList, cannot be modified.
     */
    public static List<MsPlatformSchemaInfo> readSchemas(final DataProvider provider,
                                                         final SqlQuoter identifierQuoter) {
        return provider.getSingleResultRows(GET_SCHEMAS, null).stream()
            .map(r -> toMsSqlSchema(r, identifierQuoter)).sorted(ENTITY_BY_NAME_COMPARATOR).toList();
    }

    /**
     * Package-private. Returns null when no schema row matches the id.
     */
    static @Nullable String readUnquotedSchemaName(@NotNull final DataProvider provider, final String schemaId) {
        return provider.getSingleRow(GET_SCHEMA_NAME.formatted(schemaId), null).map(
            r -> r.<String>getByName("SCHEMA_NAME")).orElse(null);
    }

    @Contract("_, _ -> new")
    private static @NotNull MsPlatformSchemaInfo toMsSqlSchema(final ProviderResultSet.@NotNull ProviderResultRow row,
                                                               @NotNull final SqlQuoter identifierQuoter) {
        // The schema id is converted with toString, and the name is kept raw as well as quoted for
        // scripts.
        final var unquotedName = row.<String>getByName("SCHEMA_NAME");
        return new MsPlatformSchemaInfo(new EntityWithIdHeader(row.getByName("SCHEMA_ID").toString(),
            new DbObjectName(identifierQuoter.quoteIdentifier(unquotedName), unquotedName)));
    }
}
