/*
 * Converts between PostgreSQL relation-kind codes ("r", "v", "m", "e") and the platform's table
 * types and entity categories, in both directions. Both directions are static and stateless.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.table;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import java.util.Map;
import java.util.Optional;

public final class PostgresPlatformTableReaderUtils
{
    private static final String POSTGRES_TABLE_TYPE_RELATION = "r";
    private static final String POSTGRES_TABLE_TYPE_VIEW = "v";
    private static final String POSTGRES_TABLE_TYPE_MATERVIEW = "m";
    private static final String POSTGRES_TABLE_TYPE_EXTERNAL_TABLE = "e";

    /**
     * The map is not one-to-one. SYSTEM_TABLES and TABLES both map to "r", and both view
     * categories map to "v", so going from a code back to a type needs the extra isSystemSchema
     * flag.
     */
    private static final Map<EntityCategory, String> TYPE_BY_CATEGORY = Map.of(
        EntityCategory.SYSTEM_TABLES, POSTGRES_TABLE_TYPE_RELATION,
        EntityCategory.TABLES, POSTGRES_TABLE_TYPE_RELATION,
        EntityCategory.SYSTEM_VIEWS, POSTGRES_TABLE_TYPE_VIEW,
        EntityCategory.VIEWS, POSTGRES_TABLE_TYPE_VIEW,
        EntityCategory.MATERIALIZED_VIEWS, POSTGRES_TABLE_TYPE_MATERVIEW,
        EntityCategory.EXTERNAL_TABLES, POSTGRES_TABLE_TYPE_EXTERNAL_TABLE
    );

    private PostgresPlatformTableReaderUtils()
    {
    }

    /**
     * Unknown codes throw IllegalArgumentException, and a null code throws NullPointerException
     * from the string switch. For example, ("v", true) gives SYSTEM_VIEW and ("v", false) gives
     * VIEW.
     */
    public static TableType getPostgresPlatformTableType(String tableType, boolean isSystemSchema)
    {
        TableType type;
        switch (tableType)
        {
            case POSTGRES_TABLE_TYPE_RELATION:
                type = isSystemSchema ? TableType.SYSTEM_TABLE : TableType.TABLE; break;
            case POSTGRES_TABLE_TYPE_VIEW:
                type = isSystemSchema ? TableType.SYSTEM_VIEW : TableType.VIEW; break;
            // Materialized views and external tables ignore isSystemSchema and have no system
            // variant.
            case POSTGRES_TABLE_TYPE_MATERVIEW:
                type = TableType.MATERIALIZED_VIEW; break;
            case POSTGRES_TABLE_TYPE_EXTERNAL_TABLE:
                type = TableType.EXTERNAL_TABLE; break;
            default:
                throw new IllegalArgumentException(String.format("Unknown table type: %s", tableType));
        }
        return type;
    }

    /**
     * A category missing from the map, such as any category other than the six listed, throws
     * IllegalArgumentException instead of returning null.
     */
    public static String getPostgresPlatformTableType(EntityCategory category)
    {
        return Optional.ofNullable(TYPE_BY_CATEGORY.get(category))
            .orElseThrow(() -> new IllegalArgumentException(String.format("Unknown table type: %s", category)));
    }
}
