/*
 * Counts the database objects of one Oracle schema, or of the PUBLIC pseudo-owner, by category. It
 * runs a single aggregate dictionary query and maps each result row to an entity category.
 * readObjectCount picks the query, fills in the escaped schema name when one is needed, runs the
 * query through the context's provider and collects the rows into a map. The two private mappers
 * turn the query's OBJECT_TYPE labels into categories, and the schema's own category decides
 * between the system and user variants. A label the mappers don't know stops the whole read with
 * an exception.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.count;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;

import java.math.BigDecimal;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class OracleObjectCountReader {
    private OracleObjectCountReader() {
    }

    /**
     * Each PUBLIC synonym counts as system when it has no database link and either has no matching
     * ALL_OBJECTS row (the left join leaves ORACLE_MAINTAINED null) or that row is flagged 'Y'.
     * Grouping by this flag yields at most one SYSTEM SYNONYM row and one SYNONYM row, and neither
     * appears when there are no public synonyms. The DATABASE LINK branch has no GROUP BY, so it
     * always returns one row, with a count of 0 when there are no public links.
     */
    private static final String QUERY_PUBLIC_OBJECT_COUNT = """
            SELECT
                'DATABASE LINK' AS OBJECT_TYPE
                , COUNT(*) AS CNT
            FROM
                ALL_DB_LINKS L
            WHERE
                L.OWNER = 'PUBLIC'
            UNION ALL SELECT
                CASE WHEN IS_SYSTEM = 1 THEN 'SYSTEM SYNONYM' ELSE 'SYNONYM' END
                , CNT
            FROM (
                SELECT
                    IS_SYSTEM,
                    COUNT(*) AS CNT
                FROM (
                    SELECT
                        CASE WHEN
                            S.DB_LINK IS NULL
                            AND (O.ORACLE_MAINTAINED IS NULL OR O.ORACLE_MAINTAINED = 'Y') THEN 1 ELSE 0
                        END AS IS_SYSTEM
                    FROM
                        ALL_SYNONYMS S
                        LEFT JOIN ALL_OBJECTS O
                            ON O.OWNER = S.OWNER
                            AND O.OBJECT_NAME = S.SYNONYM_NAME
                            AND O.OBJECT_TYPE = 'SYNONYM'
                    WHERE
                        S.OWNER = 'PUBLIC'
                ) GROUP BY
                    IS_SYSTEM
            )""";

    /**
     * Every %1$s is the same positional argument, so one formatted() call fills all owner filters.
     * The two left joins match only FUNCTION rows, so they relabel functions alone: AGGREGATE =
     * 'YES' in ALL_PROCEDURES wins, then a standalone return value (POSITION 0, DATA_LEVEL 0, no
     * package) of data type TABLE. Any other object keeps its OBJECT_TYPE. Tables that contain a
     * materialized view are dropped by keeping only rows where MV.MVIEW_NAME is null, and external
     * tables get their own label. The link and synonym branches each yield exactly one row,
     * possibly with a count of 0.
     */
    private static final String QUERY_SCHEMA_OBJECT_COUNT = """
            SELECT
                CASE WHEN F.AGGREGATE = 'YES' THEN
                    'AGGREGATE FUNCTION'
                WHEN A.DATA_TYPE = 'TABLE' THEN
                    'TABLE FUNCTION'
                ELSE
                    O.OBJECT_TYPE
                END AS OBJECT_TYPE
                , COUNT(*) AS CNT
            FROM
                ALL_OBJECTS O
                LEFT JOIN ALL_PROCEDURES F
                    ON O.OBJECT_TYPE = 'FUNCTION'
                    AND F.OWNER = O.OWNER
                    AND F.OBJECT_NAME = O.OBJECT_NAME
                LEFT JOIN ALL_ARGUMENTS A
                    ON O.OBJECT_TYPE = 'FUNCTION'
                    AND A.OWNER = O.OWNER
                    AND A.OBJECT_NAME = O.OBJECT_NAME
                    AND A.PACKAGE_NAME IS NULL
                    AND A.POSITION = 0
                    AND A.DATA_LEVEL = 0
            WHERE
                O.OWNER = '%1$s'
                AND O.OBJECT_TYPE IN (
                    'VIEW', 'MATERIALIZED VIEW',
                    'PROCEDURE', 'FUNCTION'/*,
                    'OPERATOR'*/, 'SEQUENCE')
                AND O.SUBOBJECT_NAME IS NULL
            GROUP BY
                CASE WHEN F.AGGREGATE = 'YES' THEN
                    'AGGREGATE FUNCTION'
                WHEN A.DATA_TYPE = 'TABLE' THEN
                    'TABLE FUNCTION'
                ELSE
                    O.OBJECT_TYPE
                END
            UNION ALL SELECT
                'DATABASE LINK',
                COUNT(*)
            FROM
                ALL_DB_LINKS L
            WHERE
                L.OWNER = '%1$s'
            UNION ALL SELECT
                'SYNONYM',
                COUNT(*)
            FROM
                ALL_SYNONYMS S
            WHERE
                S.OWNER = '%1$s'
            UNION ALL SELECT
                CASE WHEN EXT.TABLE_NAME IS NOT NULL THEN
                    'EXTERNAL TABLE'
                ELSE
                    O.OBJECT_TYPE
                END
                , COUNT(*)
            FROM
                ALL_OBJECTS O
                LEFT JOIN ALL_TABLES EXT
                    ON EXT.OWNER = O.OWNER
                    AND EXT.TABLE_NAME = O.OBJECT_NAME
                    AND EXT.EXTERNAL = 'YES'
                LEFT JOIN ALL_MVIEWS MV
                    ON MV.OWNER = O.OWNER
                    AND MV.CONTAINER_NAME = O.OBJECT_NAME
            WHERE
                O.OWNER = '%1$s'
                AND O.OBJECT_TYPE = 'TABLE'
                AND MV.MVIEW_NAME IS NULL
            GROUP BY
                CASE WHEN EXT.TABLE_NAME IS NOT NULL THEN
                    'EXTERNAL TABLE'
                ELSE
                    O.OBJECT_TYPE
                END
                , O.OBJECT_TYPE
            /*UNION ALL SELECT
                'PACKAGE' AS OBJECT_TYPE
                , count(*) AS CNT
            FROM
                (
                    SELECT
                        O.OBJECT_NAME
                    FROM
                        ALL_OBJECTS O
                    WHERE
                        O.OWNER = '%1$s'
                        AND O.OBJECT_TYPE = 'PACKAGE'
                        AND O.SUBOBJECT_NAME IS NULL
                ) PKG FULL OUTER JOIN (
                    SELECT
                        O.OBJECT_NAME
                    FROM
                        ALL_OBJECTS O
                    WHERE
                        O.OWNER = '%1$s'
                        AND O.OBJECT_TYPE = 'PACKAGE BODY'
                        AND O.SUBOBJECT_NAME IS NULL
                ) PKG_BODY
                    ON PKG_BODY.OBJECT_NAME = PKG.OBJECT_NAME
            UNION ALL SELECT
                'TYPE' AS OBJECT_TYPE
                , count(*) AS CNT
            FROM
                (
                    SELECT
                        O.OBJECT_NAME
                    FROM
                        ALL_OBJECTS O
                    WHERE
                        O.OWNER = '%1$s'
                        AND O.OBJECT_TYPE = 'TYPE'
                        AND O.SUBOBJECT_NAME IS NULL
                ) TYP FULL OUTER JOIN (
                    SELECT
                        O.OBJECT_NAME
                    FROM
                        ALL_OBJECTS O
                    WHERE
                        O.OWNER = '%1$s'
                        AND O.OBJECT_TYPE = 'TYPE BODY'
                        AND O.SUBOBJECT_NAME IS NULL
                ) TYP_BODY
                    ON TYP_BODY.OBJECT_NAME = TYP.OBJECT_NAME
            UNION ALL SELECT
                'LIBRARY' AS OBJECT_TYPE
                , count(*) AS CNT
            FROM
                (
                    SELECT
                        O.OBJECT_NAME
                    FROM
                        ALL_OBJECTS O
                    WHERE
                        O.OWNER = '%1$s'
                        AND O.OBJECT_TYPE = 'LIBRARY'
                        AND O.SUBOBJECT_NAME IS NULL
                ) O FULL OUTER JOIN (
                    SELECT
                        L.LIBRARY_NAME
                    FROM
                        ALL_LIBRARIES L
                    WHERE
                        L.OWNER = '%1$s'
                ) L
                    ON O.OBJECT_NAME = L.LIBRARY_NAME*/""";

    /**
     * Returns one entry per category the query reports; a category with no row, such as public
     * synonyms when none exist, is absent rather than 0. Collectors.toMap throws
     * IllegalStateException if two rows map to the same category, and each BigDecimal count is
     * narrowed with intValue().
     */
    public static Map<EntityCategory, Integer> readObjectCount(
            DbObjectFqn schemaFqn,
            OracleMetadataReaderContext context) {
        // True when schemaFqn denotes the PUBLIC pseudo-owner rather than a real schema. The same
        // flag later chooses the row mapper, so the query and the mapper always belong together.
        boolean isObjectCount = schemaFqn.isObject(OracleEntityCategories.PUBLIC);
        // Only the schema query takes a parameter: the unquoted name, escaped by the context,
        // replaces every %1$s. For a schema named HR that escaping leaves unchanged, each owner
        // filter reads O.OWNER = 'HR'.
        String query = isObjectCount
                ? QUERY_PUBLIC_OBJECT_COUNT
                : QUERY_SCHEMA_OBJECT_COUNT.formatted(context.escapeValue(
                        schemaFqn.getUnquotedNameOrThrow()));
        // Each row carries OBJECT_TYPE and CNT. The key mapper reads the schema's category only
        // for non-public owners, calling getCategoryOrThrow once per row.
        return context.getProvider()
                .getSingleResultRows(query, context.getAbortedSource())
                .stream()
                .collect(Collectors.toMap(
                        r -> isObjectCount
                                ? toPublicCategory((String) r.getByName("OBJECT_TYPE"))
                                : toNonPublicCategory(
                                        (String) r.getByName("OBJECT_TYPE"), schemaFqn.getCategoryOrThrow()),
                        r -> ((BigDecimal) r.getByName("CNT")).intValue()));
    }

    /**
     * Label for PUBLIC synonyms the query classifies as system; it has to equal the literal
     * produced inside QUERY_PUBLIC_OBJECT_COUNT.
     */
    private static final String OBJECT_TYPE_SYSTEM_SYNONYM = "SYSTEM SYNONYM";

    /**
     * Accepts only the three labels the public query emits; any other label throws
     * QuabevelRuntimeException naming the value.
     */
    private static EntityCategory toPublicCategory(String objectType) {
        return switch (objectType) {
            case OBJECT_TYPE_SYSTEM_SYNONYM -> OracleEntityCategories.PUBLIC_SYSTEM_SYNONYMS;
            case "SYNONYM" -> OracleEntityCategories.PUBLIC_SYNONYMS;
            case "DATABASE LINK" -> OracleEntityCategories.PUBLIC_DATABASE_LINKS;
            default -> throw new QuabevelRuntimeException(
                    Messages.getUnknownEnumIdMessage(objectType, "Public object type"));
        };
    }

    /**
     * Maps a schema query label to a category, choosing the SYSTEM_ variant when the owning schema
     * is itself categorised as a system schema. For example, TABLE gives SYSTEM_TABLES in a system
     * schema and TABLES in any other schema.
     */
    private static EntityCategory toNonPublicCategory(
            String objectType,
            EntityCategory schemaCategory) {
        // Compares the category constant by identity; any category other than SYSTEM_SCHEMAS
        // selects the user variants.
        boolean isSystemSchema = schemaCategory == EntityCategory.SYSTEM_SCHEMAS;

        return switch (objectType) {
            case "TABLE" -> isSystemSchema ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;
            case "EXTERNAL TABLE" -> isSystemSchema
                    ? EntityCategory.SYSTEM_EXTERNAL_TABLES : EntityCategory.EXTERNAL_TABLES;
            case "VIEW" -> isSystemSchema ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
            case "MATERIALIZED VIEW" -> isSystemSchema
                    ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS;
            case "PROCEDURE" -> isSystemSchema
                    ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES;
            // A plain FUNCTION label means the query found neither an aggregate flag nor a TABLE
            // return type for that function.
            case "FUNCTION" -> isSystemSchema
                    ? EntityCategory.SYSTEM_SCALAR_FUNCTIONS : EntityCategory.SCALAR_FUNCTIONS;
            case "TABLE FUNCTION" -> isSystemSchema
                    ? EntityCategory.SYSTEM_TABLE_FUNCTIONS : EntityCategory.TABLE_FUNCTIONS;
            case "AGGREGATE FUNCTION" -> isSystemSchema
                    ? EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS : EntityCategory.AGGREGATE_FUNCTIONS;
            case "OPERATOR" -> isSystemSchema
                    ? EntityCategory.SYSTEM_OPERATORS : EntityCategory.OPERATORS;
            case "TYPE" -> isSystemSchema
                    ? EntityCategory.SYSTEM_DATA_TYPES : EntityCategory.USER_DEFINED_DATA_TYPES;
            case "PACKAGE" -> isSystemSchema
                    ? OracleEntityCategories.SYSTEM_PACKAGES : OracleEntityCategories.PACKAGES;
            case "LIBRARY" -> isSystemSchema ? EntityCategory.SYSTEM_LIBRARIES : EntityCategory.LIBRARIES;
            case "SEQUENCE" -> isSystemSchema ? EntityCategory.SYSTEM_SEQUENCES : EntityCategory.SEQUENCES;
            case "SYNONYM" -> isSystemSchema ? EntityCategory.SYSTEM_SYNONYMS : EntityCategory.SYNONYMS;
            case "DATABASE LINK" -> isSystemSchema
                    ? OracleEntityCategories.SYSTEM_DATABASE_LINKS : OracleEntityCategories.DATABASE_LINKS;
            // An unrecognised label aborts the whole collection, so any new label added to the
            // query needs a matching case here.
            default -> throw new QuabevelRuntimeException(
                    Messages.getUnknownEnumIdMessage(objectType, "Object type"));
        };
    }
}
