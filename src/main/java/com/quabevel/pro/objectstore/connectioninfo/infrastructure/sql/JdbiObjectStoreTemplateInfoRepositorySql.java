/*
 * Holds SQL text for template connections, which callers join together into full queries. A
 * template is an object_store_connection_info row with type 2, joined to
 * object_store_template_info for its version and sharing flag. object_store_template_consumers
 * links templates to consumers, and consumer_type 2 is the type used for group filtering. The
 * header and footer surround a consumer condition that the caller supplies.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.sql;

public final class JdbiObjectStoreTemplateInfoRepositorySql {

    /**
     * Starts with AND, so it must be appended to a query that already has a WHERE clause. It needs
     * :id and :version bound, and it matches only when the stored version equals :version.
     */
    public static final String SQL_VERIFY_TEMPLATE_VERSION =
            """
             AND EXISTS(SELECT 1 FROM object_store_template_info ti WHERE ti.connection_id = :id and ti.version = :version)
            """;

    /**
     * The trailing backslash drops the final newline, so a filter can follow directly. consumer_id
     * is returned under the alias id.
     */
    public static final String CONSUMERS_SQL =
            """
            SELECT
                connection_id
                , consumer_id id
                , consumer_type
            FROM
                object_store_template_consumers\
            """;

    /**
     * The leading blank line separates this clause from the SQL it is appended to. It keeps rows
     * whose template has :groupId among its consumers of type 2.
     */
    public static final String TEMPLATE_WITH_A_GROUP_FILTER =
            """

            WHERE
                connection_id in (
                    SELECT
                        connection_id
                    FROM
                        object_store_template_consumers
                    WHERE
                        consumer_id = :groupId
                        AND consumer_type = 2
                )\
            """;

    /**
     * The inner join with t.type = 2 drops non-template connections and connections that have no
     * template info row.
     */
    public static final String TEMPLATE_SQL =
            """
            SELECT
                t.*
                , ti.version
                , ti.share_sensitive_data
            FROM
                object_store_template_info ti
                INNER JOIN object_store_connection_info t ON
                    ti.connection_id = t.id
                    AND t.type = 2\
            """;

    /**
     * Ends just after the subquery's WHERE, so the caller must append a condition on the consumers
     * table and then the footer. DISTINCT lists a template once even if several consumer rows
     * match. :userId is returned as created_by.
     */
    public static final String SQL_TEMPLATE_CONNECTION_HEADER =
            """
            SELECT
                t.id,
                t.platform,
                t.name,
                t.connection_properties,
                t.type,
                ti.version,
                ti.share_sensitive_data,
                :userId created_by,
                sd.created_at,
                sd.user_id updated_by,
                sd.updated_at,
                sd.connection_properties user_connection_properties
            FROM
                (
                    SELECT DISTINCT
                        connection_id
                    FROM
                        object_store_template_consumers
                    WHERE
            """;

    /**
     * The LEFT JOIN keeps templates that have no user data for :userId and leaves the sd columns
     * null. :userId is bound here and in the header.
     */
    public static final String SQL_TEMPLATE_CONNECTION_FOOTER =
            """
                ) tc
                INNER JOIN object_store_connection_info t
                    ON tc.connection_id = t.id and t.type = 2
                INNER JOIN object_store_template_info ti
                    ON t.id = ti.connection_id
                LEFT JOIN object_store_template_user_data sd
                    ON t.id = sd.connection_id AND sd.user_id = :userId\
            """;

    private JdbiObjectStoreTemplateInfoRepositorySql() {
    }
}
