/*
 * Reads Netezza schemas from the _V_SCHEMA catalog view. It can list the schemas visible from a
 * database, sorted by name, or look up one schema's name by its id. The list is returned as a Try
 * that logs failures, while the single-name lookup returns null when no row matches.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.info.NetezzaSchemaInfo;

@Slf4j
@UtilityClass
public class NetezzaSchemaReader {

    /**
     * The %s is filled by getReadSchemasSql with either nothing or a WHERE clause on DATABASEID.
     */
    private static final String GET_SCHEMAS = "SELECT"
            + "\n    schemaid AS id"
            + "\n    , schema AS name"
            + "\nFROM _V_SCHEMA%s";

    /**
     * The schema id fills %s as given, with no quoting.
     */
    private static final String GET_SCHEMA_NAME = "SELECT schema AS name"
            + "\nFROM _V_SCHEMA"
            + "\nWHERE schemaid = %s";

    private static final String SYSTEM_DATABASE = "SYSTEM";
    private static final String ID_COLUMN = "ID";
    private static final String NAME_COLUMN = "NAME";
    /**
     * One comparator instance is shared by all readSchemas calls to sort the schema list by entity
     * name.
     */
    private static final EntityByNameComparator<NetezzaSchemaInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

    /**
     * Example: "system" matches SYSTEM case-insensitively and gives "FROM _V_SCHEMA" with no
     * filter, while "SALES" gives "FROM _V_SCHEMA" followed by "WHERE DATABASEID != 0".
     */
    public static String getReadSchemasSql(String unquotedDatabase) {
        // The SYSTEM database lists all schemas; other databases skip those with DATABASEID 0
        return String.format(GET_SCHEMAS,
                SYSTEM_DATABASE.equalsIgnoreCase(unquotedDatabase) ? "" : "\nWHERE DATABASEID != 0");
    }

    /**
     * Rows are converted, then sorted by name. A query or conversion error fails the whole list;
     * it is logged and returned inside the Try.
     */
    public static Try<List<NetezzaSchemaInfo>> readSchemas(
            DataProvider provider, SqlQuoter quoter, String unquotedDatabase
    ) {
        return Try
                .of(() ->
                        provider.getSingleResultRows(getReadSchemasSql(unquotedDatabase), null)
                                .stream()
                                .map(r -> toSchemaInfo(r, quoter))
                                .sorted(ENTITY_BY_NAME_COMPARATOR)
                                .toList()
                )
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static String getSchemaNameSql(String schemaId) {
        return String.format(GET_SCHEMA_NAME, schemaId);
    }

    /**
     * Returns null when no row matches the id. NetezzaMetadataReader treats a null or empty result
     * as a schema that no longer exists.
     */
    static String readUnquotedSchemaName(String schemaId, DataProvider provider) {
        return provider.getSingleRow(getSchemaNameSql(schemaId), null)
                .map(r -> (String) r.getByName(NAME_COLUMN))
                .orElse(null);
    }

    /**
     * The id column becomes text via toString, and the name is kept both quoted by the quoter and
     * raw in one DbObjectName.
     */
    private static NetezzaSchemaInfo toSchemaInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        String unquotedName = (String) row.getByName(NAME_COLUMN);
        return new NetezzaSchemaInfo(
                new EntityWithIdHeader(
                        row.getByName(ID_COLUMN).toString(),
                        new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)
                )
        );
    }
}
