/*
 * Reads tables, views and materialized views from PostgreSQL catalogs, either all of one schema or
 * a given set of Fqns. Each result row becomes a DbObjectReaderInfo, or a
 * DbObjectReaderWithSourceInfo when a view definition is attached. Public methods choose the
 * category from the system-schema flag and wrap their input in a PostgresPlatformFqnList. They
 * then call readObjectsWithColumns, which takes SQL from
 * PostgresPlatformObjectWithColumnsReaderSql and runs it through the context's provider. Each
 * row's object_type text is mapped to a category by typeToCategory. Single-object readers call the
 * by-Fqns variant and keep the first result.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.infrastructure.reader.info.DbObjectReaderInfo;
import com.quabevel.pro.platform.api.infrastructure.reader.info.DbObjectReaderWithSourceInfo;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class PostgresPlatformObjectWithColumnsReader {
    /**
     * These texts must equal the object_type values produced by the SQL. The first three are
     * information_schema.tables table_type values. The last is the literal the materialized-view
     * queries emit.
     */
    private static final String OBJECT_TYPE_BASE_TABLE = "BASE TABLE";
    private static final String OBJECT_TYPE_FOREIGN = "FOREIGN";
    private static final String OBJECT_TYPE_VIEW = "VIEW";
    private static final String OBJECT_TYPE_MATERIALIZED_VIEW = "MATERIALIZED VIEW";

    /**
     * Labels handed to PostgresPlatformFqnList.getFqnListForObjects together with the requested
     * Fqns.
     */
    private static final String OPERATION_READING_TABLES = "reading tables";
    private static final String OPERATION_READING_VIEWS = "reading views";
    private static final String OPERATION_READING_MATERIALIZED_VIEWS = "reading materialized views";

   private PostgresPlatformObjectWithColumnsReader() {
    }

    /**
     * Each row holds an object_type and a cnt. Rows are grouped by the category typeToCategory
     * gives them, and their counts are summed, so "BASE TABLE" 5 and "FOREIGN" 2 become TABLES 7.
     * Types with no objects produce no row and therefore no map key. cnt must arrive as a Long and
     * is narrowed with intValue. An unknown type throws.
     */
    public static Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn schemaFqn, boolean isSystemSchema, MetadataReaderContext context) {
        return context.getProvider()
            .getSingleResultRows(
                PostgresPlatformObjectWithColumnsReaderSql.getObjectWithColumnsCountSql(schemaFqn.getObjectNameOrThrow(), context.getEscapeValue()),
                context.getAbortedSource())
            .stream()
            .collect(Collectors.groupingBy(
                row -> readCategory(row, isSystemSchema),
                Collectors.collectingAndThen(Collectors.toList(),
                    list -> list.stream()
                        .map(row -> ((Long) row.getByName("cnt")).intValue())
                        .reduce(0, Integer::sum))
            ));
    }

    public static List<DbObjectReaderInfo> readTablesForSchema(DbObjectFqn schemaFqn, boolean isSystemSchema, MetadataReaderContext context) {
        // Schema-wide read: the category depends only on isSystemSchema, so a schema's tables are
        // either all SYSTEM_TABLES or all TABLES.
        return readObjectsWithColumns(isSystemSchema ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES, isSystemSchema, PostgresPlatformFqnList.getFqnListForSchema(schemaFqn), context);
    }

    public static List<DbObjectReaderInfo> readTablesByFqns(List<DbObjectFqn> tableFqns, boolean isSystemSchema, MetadataReaderContext context) {
        return readObjectsWithColumns(isSystemSchema ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES, isSystemSchema, PostgresPlatformFqnList.getFqnListForObjects(tableFqns, OPERATION_READING_TABLES), context);
    }

    /**
     * Returns an empty Optional when the query yields no row or the row's category is not a table
     * category.
     */
    public static Optional<DbObjectReaderInfo> readTable(DbObjectFqn tableFqn, boolean isSystemSchema, MetadataReaderContext context) {
        return readTablesByFqns(List.of(tableFqn), isSystemSchema, context).stream().findFirst();
    }

    public static List<DbObjectReaderWithSourceInfo> readViewsForSchema(DbObjectFqn schemaFqn, boolean isSystemSchema, MetadataReaderContext context) {
        return readObjectsWithColumns(isSystemSchema ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS, isSystemSchema, PostgresPlatformFqnList.getFqnListForSchema(schemaFqn), context);
    }

    public static List<DbObjectReaderWithSourceInfo> readViewsByFqns(List<DbObjectFqn> viewFqns, boolean isSystemSchema, MetadataReaderContext context) {
        return readObjectsWithColumns(isSystemSchema ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS, isSystemSchema, PostgresPlatformFqnList.getFqnListForObjects(viewFqns, OPERATION_READING_VIEWS), context);
    }

    public static Optional<DbObjectReaderWithSourceInfo> readView(DbObjectFqn viewFqn, boolean isSystemSchema, MetadataReaderContext context) {
        return readViewsByFqns(List.of(viewFqn), isSystemSchema, context).stream().findFirst();
    }

    public static List<DbObjectReaderWithSourceInfo> readMaterializedViewsForSchema(DbObjectFqn schemaFqn, boolean isSystemSchema, MetadataReaderContext context) {
        return readObjectsWithColumns(isSystemSchema ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS, isSystemSchema, PostgresPlatformFqnList.getFqnListForSchema(schemaFqn), context);
    }

    public static List<DbObjectReaderWithSourceInfo> readMaterializedViewsByFqns(List<DbObjectFqn> materializedViewFqns, boolean isSystemSchema, MetadataReaderContext context) {
        return readObjectsWithColumns(isSystemSchema ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS, isSystemSchema, PostgresPlatformFqnList.getFqnListForObjects(materializedViewFqns, OPERATION_READING_MATERIALIZED_VIEWS), context);
    }

    public static Optional<DbObjectReaderWithSourceInfo> readMaterializedView(DbObjectFqn materializedViewFqn, boolean isSystemSchema, MetadataReaderContext context) {
        return readMaterializedViewsByFqns(List.of(materializedViewFqn), isSystemSchema, context).stream().findFirst();
    }

    /**
     * The cast to E is unchecked. The element type a caller declares depends on toObject choosing
     * the matching class for each row's category.
     */
    @SuppressWarnings("unchecked")
    private static <E extends DbObjectReaderInfo> List<E> readObjectsWithColumns(EntityCategory category, boolean isSystemSchema, PostgresPlatformFqnList fqnList, MetadataReaderContext context) {
        return (List<E>) context.getProvider()
            .getSingleResultRows(PostgresPlatformObjectWithColumnsReaderSql.getObjectWithColumnsSql(category, fqnList, context.getEscapeValue()), context.getAbortedSource())
            .stream()
            .map(
                row -> fqnList.isList()
                    ? toObject(fqnList.getSchemaFqn(), isSystemSchema, row, context.getQuoter())
                    : toObjectOrNullIfWrongCategory(fqnList.getFqns().get(0), isSystemSchema, row, context.getQuoter())
            )
            .filter(Objects::nonNull)
            .map(info -> (E) info)
            .toList();
    }

    /**
     * Example: reading a view by an Fqn whose name belongs to a table returns "BASE TABLE". That
     * maps to TABLES, which differs from VIEWS, so null is returned and the caller ends up with an
     * empty result.
     */
    private static DbObjectReaderInfo toObjectOrNullIfWrongCategory(DbObjectFqn objectFqn, boolean isSystemSchema, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        EntityCategory category = readCategory(row, isSystemSchema);
        return category == objectFqn.getCategoryOrThrow() ? toObject(row, quoter, objectFqn, category) : null;
    }

    private static DbObjectReaderInfo toObject(DbObjectFqn schemaFqn, boolean isSystemSchema, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return toObject(row, quoter, schemaFqn, readCategory(row, isSystemSchema));
    }

    /**
     * A null object_type makes the switch in typeToCategory throw NullPointerException.
     */
    private static EntityCategory readCategory(ProviderResultSet.ProviderResultRow row, boolean isSystemSchema) {
        return typeToCategory((String) row.getByName("object_type"), isSystemSchema);
    }

    /**
     * With a schema Fqn as context, the object's name is read from object_name (through the
     * quoter) and appended under the row's category. Any other context Fqn is reused as is, since
     * it already names the object. description is null when the object has no comment, because the
     * SQL left-joins pg_description.
     */
    private static DbObjectReaderInfo toObject(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter, DbObjectFqn contextFqn, EntityCategory category) {
        final DbObjectFqn fqn =
            (contextFqn.getCategoryOrThrow() == EntityCategory.SCHEMAS)
                ? contextFqn.append(new FqnComponent(DbObjectNameUtil.readDbObjectNameOrThrow(row, "object_name", quoter), category))
                : contextFqn;

        final String description = (String) row.getByName("description");
        
        // Only these three categories carry the view definition as trimmed source. Every other
        // category gets a plain DbObjectReaderInfo without source.
        return category.is(EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS, EntityCategory.MATERIALIZED_VIEWS) 
            ? new DbObjectReaderWithSourceInfo(fqn, description, CommonStringUtils.trimIfNotNull(((String) row.getByName("source"))))
            : new DbObjectReaderInfo(fqn, description);
    }

    /**
     * BASE TABLE and FOREIGN both map to a table category. Any text not listed throws
     * QuabevelRuntimeException naming the value, and a null type throws NullPointerException from
     * the String switch.
     */
    public static EntityCategory typeToCategory(String type, boolean isSystemSchema) {
        return switch (type) {
            case OBJECT_TYPE_BASE_TABLE, OBJECT_TYPE_FOREIGN -> isSystemSchema ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;
            case OBJECT_TYPE_VIEW -> isSystemSchema ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;
            case OBJECT_TYPE_MATERIALIZED_VIEW -> isSystemSchema ? EntityCategory.SYSTEM_MATERIALIZED_VIEWS : EntityCategory.MATERIALIZED_VIEWS;
            default -> throw new QuabevelRuntimeException(com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(type, "Table type"));
        };
    }
}
