/*
 * Lists shared tables and views in a Redshift schema from svv_redshift_tables, keeping only each
 * object's name and remarks. The public methods take a schema, a list of FQNs or one FQN, wrap it
 * in a RedshiftFqnList and pass it to a private reader for tables or views. Each reader runs one
 * query through the context's provider and builds each model from the list's schema FQN plus the
 * row's name. The query filters on database, schema, optional names and a table_type chosen from
 * the category.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.shared;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedView;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

public final class RedshiftSharedObjectWithColumnsReader {

    private static final String TABLE_TYPE_TABLE = "TABLE";
    private static final String TABLE_TYPE_VIEW  = "VIEW";
    /**
     * Names the setting in the error raised for an unmapped category.
     */
    private static final String UI_TABLE_TYPE = "Table type";

    /**
     * Operation labels passed to getRedshiftFqnListForObjects by the list-based entry points.
     */
    private static final String OPERATION_READING_SHARED_TABLES = "reading shared tables";
    private static final String OPERATION_READING_SHARED_VIEWS = "reading shared views";

    private RedshiftSharedObjectWithColumnsReader() {
    }

    public static List<RedshiftSharedTable> readSharedTables(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return readSharedTables(RedshiftFqnList.getRedshiftFqnListForSchema(schemaFqn), context);
    }

    public static List<RedshiftSharedTable> readSharedTablesByFqns(List<DbObjectFqn> sharedTableFqns, MetadataReaderContext context) {
        return readSharedTables(RedshiftFqnList.getRedshiftFqnListForObjects(sharedTableFqns, OPERATION_READING_SHARED_TABLES), context);
    }

    /**
     * Takes the first row, or returns empty when nothing matches. No ORDER BY is added for a
     * single object, so this relies on the name filter matching at most one row.
     */
    public static Optional<RedshiftSharedTable> readSharedTable(DbObjectFqn sharedTableFqn, MetadataReaderContext context) {
        return readSharedTables(RedshiftFqnList.getRedshiftFqnListForObject(sharedTableFqn), context).stream().findFirst();
    }

    public static List<RedshiftSharedView> readSharedViews(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        return readSharedViews(RedshiftFqnList.getRedshiftFqnListForSchema(schemaFqn), context);
    }

    public static List<RedshiftSharedView> readSharedViewsByFqns(List<DbObjectFqn> sharedViewFqns, MetadataReaderContext context) {
        return readSharedViews(RedshiftFqnList.getRedshiftFqnListForObjects(sharedViewFqns, OPERATION_READING_SHARED_VIEWS), context);
    }

    /**
     * Same as readSharedTable but for views. An unmatched name gives an empty Optional.
     */
    public static Optional<RedshiftSharedView> readSharedView(DbObjectFqn sharedViewFqn, MetadataReaderContext context) {
        return readSharedViews(RedshiftFqnList.getRedshiftFqnListForObject(sharedViewFqn), context).stream().findFirst();
    }

    /**
     * The object FQN is the list's schema FQN plus the row's name column read through the quoter.
     * The description is the remarks value.
     */
    private static List<RedshiftSharedTable> readSharedTables(RedshiftFqnList tableFqnList, MetadataReaderContext context) {
        return context.getProvider()
            .getSingleResultRows(
                getSharedObjectWithColumnsQuery(tableFqnList, EntityCategory.TABLES, context.getEscapeValue()),
                context.getAbortedSource())
                .stream()
                .map(row -> new RedshiftSharedTable(
                    RedshiftSharedTable.fqn(
                        tableFqnList.getSchemaFqn(),
                        DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", context.getQuoter())
                    ),
                    (String) row.getByName("description")))
                .toList();
    }

    /**
     * Mirrors readSharedTables with the VIEWS category, which switches the table_type filter to
     * VIEW.
     */
    private static List<RedshiftSharedView> readSharedViews(RedshiftFqnList viewFqnList, MetadataReaderContext context) {
        return context.getProvider()
            .getSingleResultRows(
                getSharedObjectWithColumnsQuery(viewFqnList, EntityCategory.VIEWS, context.getEscapeValue()),
                context.getAbortedSource())
                .stream()
                .map(row -> new RedshiftSharedView(
                    RedshiftSharedView.fqn(
                        viewFqnList.getSchemaFqn(),
                        DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", context.getQuoter())
                    ),
                    (String) row.getByName("description")))
                .toList();
    }

    /**
     * Both readers read the aliases name and description. The database filter uses the parent of
     * the schema FQN, and ORDER BY table_name is emitted only for lists. The category is converted
     * while the text is built, so an unsupported category fails before any SQL runs.
     */
    private static String getSharedObjectWithColumnsQuery(RedshiftFqnList tableFqnList, EntityCategory category, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    table_name")
                    .as("name")
                .nwLine("    , remarks")
                    .as("description")
                .nwLine("FROM")
                .nwLine("    svv_redshift_tables")
                .nwLine("WHERE")
                .nwLine("    database_name = ")
                    .parentLiteral(tableFqnList.getSchemaFqn())
                .nwLine("    AND schema_name = ")
                    .literal(tableFqnList.getSchemaFqn())
                    .nwLine(sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "    AND table_name",
                        tableFqnList.getObjectNames()))
                .nwLine("    AND table_type = ").literal(toTableType(category))
                .nwLine("ORDER BY", tableFqnList.isList())
                    .nwLine("    table_name", tableFqnList.isList())
                .toString();
    }

    /**
     * Only TABLES and VIEWS map to a table_type value; any other category throws
     * QuabevelRuntimeException instead of building a query.
     */
    private static String toTableType(EntityCategory category) {
        if (category == EntityCategory.TABLES) {
            return TABLE_TYPE_TABLE;
        } else if (category == EntityCategory.VIEWS) {
            return TABLE_TYPE_VIEW;
        } else {
            throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(category.getName(), UI_TABLE_TYPE));
        }
    }
}
