/*
 * Holds the SQL fragments that the repository's annotations concatenate into full statements; they
 * are compile-time constants so they can appear in annotation values.
 * SQL_TEMPLATE_CONNECTION_HEADER ends inside a subquery's WHERE, each caller inserts its consumer
 * condition, and SQL_TEMPLATE_CONNECTION_FOOTER closes the subquery and joins the template tables.
 */
package com.quabevel.pro.connectioninfo.infrastructure.persistence;

/**
 * Database connection template info repository SQL constants.
 *
 */
public final class JdbiDatabaseTemplateInfoRepositorySql {

    /**
     * The private constructor stops instantiation of this constants holder.
     */
    private JdbiDatabaseTemplateInfoRepositorySql() {
    }

    /**
     * Starts with AND, so it must follow an existing WHERE clause; it binds :id and :version from
     * the enclosing statement.
     */
    public static final String SQL_VERIFY_TEMPLATE_VERSION =
            "    AND EXISTS(SELECT 1 FROM template_info ti WHERE ti.connection_id = :id and ti.version = :version)";

    /**
     * created_by is filled with the requesting user id and updated_by with the user-data row's
     * user, so these audit fields describe the per-user data, not the template. DISTINCT gives one
     * row per template even when several grants match.
     */
    public static final String SQL_TEMPLATE_CONNECTION_HEADER =
            "SELECT\n" +

                    "    t.id,\n" +
                    "    t.platform,\n" +
                    "    t.name,\n" +
                    "    t.connection_properties,\n" +
                    "    t.driver_id,\n" +
                    "    t.connection_color,\n" +
                    "    t.advanced_connection_properties,\n" +
                    "    t.script,\n" +
                    "    t.type,\n" +
                    "    ti.version,\n" +
                    "    ti.share_sensitive_data,\n" +
                    "    :userId created_by,\n" +
                    "    sd.created_at,\n" +
                    "    sd.user_id updated_by,\n" +
                    "    sd.updated_at,\n" +
                    "    sd.connection_properties user_connection_properties\n" +
                    "FROM\n" +
                    "    (\n" +
                    "        SELECT DISTINCT\n" +
                    "            connection_id\n" +
                    "        FROM\n" +
                    "            template_consumers\n" +
                    "        WHERE\n";

    /**
     * The LEFT JOIN keeps templates the user has no stored data for, with the sd columns null;
     * :userId must be bound again for this join.
     */
    public static final String SQL_TEMPLATE_CONNECTION_FOOTER =
            "    ) tc\n" +
                    "    INNER JOIN connection_info t\n" +
                    "        ON tc.connection_id = t.id and t.type = 2\n" +
                    "    INNER JOIN template_info ti\n" +
                    "        ON t.id = ti.connection_id\n" +
                    "    LEFT JOIN template_user_data sd\n" +
                    "        ON t.id = sd.connection_id AND sd.user_id = :userId";

    /**
     * The inner join drops connection_info rows that have no template_info row or are not of type
     * 2.
     */
    public static final String TEMPLATE_SQL =
            "SELECT\n" +

                    "    t.*\n" +
                    "    , ti.version\n" +
                    "    , ti.share_sensitive_data\n" +
                    "FROM\n" +
                    "    template_info ti\n" +
                    "    INNER JOIN connection_info t ON\n" +
                    "        ti.connection_id = t.id\n" +
                    "        AND t.type = 2";

    public static final String TEMPLATE_IDS_FOR_DRIVER_ID_SQL =
            "SELECT\n" +

                    "    t.id\n" +
                    "FROM\n" + "    connection_info t\n" +
                    "WHERE\n" +
                    "    t.type = 2\n" +
                    "    AND t.driver_id = :driverId";

    /**
     * Has no WHERE or ORDER BY, so callers append their own filter or sorting.
     */
    public static final String CONSUMERS_SQL =
            "SELECT\n" +

                    "    connection_id\n" +
                    "    , consumer_id id\n" +
                    "    , consumer_type\n" +
                    "FROM\n" +
                    "    template_consumers";

    /**
     * Begins with its own WHERE, so it can only follow a fragment without one, such as
     * TEMPLATE_SQL; it keeps templates with a group grant for :groupId.
     */
    public static final String TEMPLATE_WITH_A_GROUP_FILTER =
            "\nWHERE\n" +
                    "    connection_id in (\n" +
                    "        SELECT\n" +
                    "            connection_id\n" +
                    "        FROM\n" +
                    "            template_consumers\n" +
                    "        WHERE\n" +
                    "            consumer_id = :groupId\n" +
                    "            AND consumer_type = 2\n" +
                    "    )";

}
