/*
 * Recognizes Trino system schemas by exact, case-sensitive name lookup in a fixed set, so "jdbc"
 * matches but "JDBC" does not.
 */
package platform.trino.model;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Set;

public final class TrinoSchemaUtils {
    private static final Set<String> SYSTEM_SCHEMATA = Set.of("information_schema", "jdbc", "metadata", "runtime");

    private TrinoSchemaUtils() {
    }

    public static boolean isTrinoSystemSchema(DbObjectName schema) {
        return SYSTEM_SCHEMATA.contains(schema.getName());
    }
}
