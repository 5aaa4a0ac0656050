/*
 * Reads Teradata table and view metadata from the DBC dictionary views and turns each result row
 * into a table or view model. Every public entry point picks a kind filter and a row factory, then
 * passes them through readObjects. readObjects builds one query limited to a single database, and
 * optionally to object names, runs it through the context's provider, and maps every row. Table
 * rows get properties chosen by their kind code, with error tables also carrying their base table
 * names. View rows carry their normalized definition text.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectWithColumns;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataView;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataErrorTableProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataTableKind;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataTableProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataViewProperties;
import com.quabevel.pro.platform.teradata.core.sql.TeradataScriptBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class TeradataObjectWithColumnsReader {

    /**
     * Inserted as-is after "t.TableKind IN", so it must stay a valid SQL list. It filters on the
     * raw DBC column, while the selected TableKind is the CASE result that may replace it with 'Q'
     * or 'E'.
     */
    private static final String TABLE_KINDS_TABLE = "('T','O','Q','E')";
    private static final String TABLE_KINDS_VIEW = "('V')";

    private TeradataObjectWithColumnsReader() {}

    public static List<TeradataTable> readTablesForDatabase(DbObjectFqn databaseFqn, MetadataReaderContext context) {
        return readObjectsForDatabase(databaseFqn, context, TABLE_KINDS_TABLE, TeradataObjectWithColumnsReader::toTable);
    }

    public static List<TeradataTable> readTablesByFqns(List<DbObjectFqn> tableFqns, MetadataReaderContext context) {
        return readObjectsByFqns(tableFqns, context, TABLE_KINDS_TABLE, TeradataObjectWithColumnsReader::toTable);
    }

    /**
     * Gives an empty Optional when the query returns no row for the name.
     */
    public static Optional<TeradataTable> readTable(DbObjectFqn tableFqn, MetadataReaderContext context) {
        return readObject(tableFqn, context, TABLE_KINDS_TABLE, TeradataObjectWithColumnsReader::toTable);
    }

    public static List<TeradataView> readViewsForDatabase(DbObjectFqn databaseFqn, MetadataReaderContext context) {
        return readObjectsForDatabase(databaseFqn, context, TABLE_KINDS_VIEW, TeradataObjectWithColumnsReader::toView);
    }

    public static List<TeradataView> readViewsByFqns(List<DbObjectFqn> viewFqns, MetadataReaderContext context) {
        return readObjectsByFqns(viewFqns, context, TABLE_KINDS_VIEW, TeradataObjectWithColumnsReader::toView);
    }

    public static Optional<TeradataView> readView(DbObjectFqn viewFqn, MetadataReaderContext context) {
        return readObject(viewFqn, context, TABLE_KINDS_VIEW, TeradataObjectWithColumnsReader::toView);
    }

    /**
     * The list carries only the database, so every object of the requested kinds in that database
     * is read.
     */
    private static <T extends TeradataDbObjectWithColumns> List<T> readObjectsForDatabase(
        DbObjectFqn databaseFqn, MetadataReaderContext context, String tableKind,
        ObjectFactory<T> factory) {
        return readObjects(new TeradataFqnList(databaseFqn), context, tableKind, factory);
    }

    private static <T extends TeradataDbObjectWithColumns> List<T> readObjectsByFqns(
        List<DbObjectFqn> fqns, MetadataReaderContext context, String tableKind,
        ObjectFactory<T> factory) {
        // Returns early without running a query, and also keeps getFqnList from throwing on an
        // empty list.
        if(fqns.isEmpty()) {
            return List.of();
        }

        return readObjects(getFqnList(fqns), context, tableKind, factory);
    }

    private static <T extends TeradataDbObjectWithColumns> Optional<T> readObject(DbObjectFqn fqn, MetadataReaderContext context,
        String tableKind, ObjectFactory<T> factory) {
        // The parent of the FQN is used as the database, and the last component is the name to
        // match. findFirst turns "no row" into an empty Optional.
        return readObjects(new TeradataFqnList(fqn.getParentFqnOrThrow(), fqn), context, tableKind, factory)
            .stream()
            .findFirst();
    }

    private static <T extends TeradataDbObjectWithColumns> List<T> readObjects(TeradataFqnList fqnList,
            MetadataReaderContext context, String tableKind, ObjectFactory<T> factory) {

        // Every row is attributed to the list's single database FQN, since the query filters on
        // exactly one DatabaseName.
        return context.getProvider()
            .getSingleResultRows(getQuery(tableKind, sb -> appendWhere(sb, fqnList), sb -> appendOrderBy(sb, fqnList),
                context.getEscapeValue()), context.getAbortedSource())
            .stream()
            .map(row -> factory.create(fqnList.getDatabaseFqn(), row, context.getQuoter()))
            .toList();
    }

    /**
     * The CASE checks QueueFlag first, so a queue table that also has a matching error-table row
     * is reported as 'Q'. The LEFT JOIN keeps tables with no error-table match, and their BaseTbl
     * columns come back null. The where and order-by parts are appended by the callbacks after the
     * kind filter.
     */
    private static String getQuery(String tableKind, Consumer<ScriptBuilder> whereSupplier,
            Consumer<ScriptBuilder> orderBySupplier, UnaryOperator<String> escapeValue) {

        return new TeradataScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    t.TableName")
            .nwLine("    , CASE")
            .nwLine("        WHEN t.QueueFlag = 'Y' THEN")
            .nwLine("            'Q'")
            .nwLine("        WHEN e.ErrTblName IS NOT NULL THEN")
            .nwLine("            'E'")
            .nwLine("        ELSE")
            .nwLine("            t.TableKind")
            .nwLine("    END").as("TableKind")
            .nwLine("    , e.BaseTblDbName")
            .nwLine("    , e.BaseTblName")
            .nwLine("    , t.CreatorName")
            .nwLine("    , t.CreateTimeStamp")
            .nwLine("    , t.LastAlterName")
            .nwLine("    , t.LastAlterTimestamp")
            .nwLine("    , t.LastAccessTimeStamp")
            .nwLine("    , t.CommentString")
            .nwLine("    , t.RequestText")
            .nwLine("FROM")
            .nwLine("    DBC.TablesV t")
            .nwLine("    LEFT JOIN DBC.ErrorTblsV e")
            .nwLine("        ON e.ErrTblDbName = t.DatabaseName")
            .nwLine("        AND e.ErrTblName = t.TableName")
            .nwLine("WHERE")
            .nwLine("    t.TableKind IN ").append(tableKind)
            .nwLine(whereSupplier)
            .nwLine(orderBySupplier)
            .toString();
    }

    /**
     * The database name goes in through the builder's literal call rather than by string
     * concatenation. A name filter is added only when the list holds object names; otherwise the
     * whole database is read.
     */
    private static void appendWhere(ScriptBuilder sb, TeradataFqnList fqnList) {
        sb.append("    AND t.DatabaseName = ").literal(fqnList.getDatabaseFqn());

        if(fqnList.hasFqns()) {
            sb.nwLine(sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "    AND t.TableName", fqnList.getObjectNames()));
        }
    }

    /**
     * Only list lookups are sorted by TableName. Single-object reads skip ORDER BY.
     */
    private static void appendOrderBy(ScriptBuilder sb, TeradataFqnList fqnList) {
        if(!fqnList.isList()) {
            return;
        }

        sb.append("ORDER BY")
            .nwLine("    t.TableName");
    }

    /* Table utils */

    private static TeradataTable toTable(DbObjectFqn databaseFqn, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // The database part of the FQN comes from the caller, not from the row. The comment is
        // trimmed when present.
        return new TeradataTable(TeradataTable.fqn(databaseFqn, DbObjectNameUtil.readDbObjectNameOrThrow(row, "TableName", quoter)),
            CommonStringUtils.trimIfNotNull(row.getByName("CommentString")),
            readTableProperties(row, quoter));
    }

    private static TeradataTableProperties readTableProperties(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // Trimmed so the switch in toTableKind sees the bare code.
        var tableKind = toTableKind(CommonStringUtils.trimIfNotNull(row.getByName("TableKind")));

        // A switch expression over an enum with no default must name every constant, so all kinds
        // are covered here. Each branch returns a builder, the kind is set on it afterwards, and
        // then it is built.
        return (switch(tableKind) {
            case ERROR -> createErrorTableProperties(row, quoter);
            case REGULAR, NO_PRIMARY_INDEX, QUEUE -> createStandardTableProperties(row, quoter);
        }).tableKind(tableKind)
            .build();
    }

    private static TeradataErrorTableProperties.TeradataErrorTablePropertiesBuilder createErrorTableProperties(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // Base table names come from the ErrorTblsV join columns, which are filled only for rows
        // that matched an error table.
        TeradataErrorTableProperties.TeradataErrorTablePropertiesBuilder builder = TeradataErrorTableProperties.builder()
            .baseTableDatabaseName(DbObjectNameUtil.readDbObjectNameOrThrow(row, "BaseTblDbName", quoter))
            .baseTableName(DbObjectNameUtil.readDbObjectNameOrThrow(row, "BaseTblName", quoter));

        // Shared object properties are added to the same builder after the error-specific fields.
        TeradataObjectReader.readObjectInDatabaseProperties(builder, row, quoter);
        return builder;
    }

    private static TeradataTableProperties.TeradataTablePropertiesBuilder createStandardTableProperties(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        TeradataTableProperties.TeradataTablePropertiesBuilder builder = TeradataTableProperties.builder();
        TeradataObjectReader.readObjectInDatabaseProperties(builder, row, quoter);
        return builder;
    }

    /**
     * Accepts only the four codes that toTable's kind filter admits, and any other value throws. A
     * null code never reaches default, because a String switch throws NullPointerException on
     * null.
     */
    private static TeradataTableKind toTableKind(String code) {
        return switch(code) {
            case "T" -> TeradataTableKind.REGULAR;
            case "O" -> TeradataTableKind.NO_PRIMARY_INDEX;
            case "Q" -> TeradataTableKind.QUEUE;
            case "E" -> TeradataTableKind.ERROR;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(code, "Teradata table kind"));
        };
    }

    /* View utils */

    private static TeradataView toView(DbObjectFqn databaseFqn, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new TeradataView(TeradataView.fqn(databaseFqn,
            DbObjectNameUtil.readDbObjectNameOrThrow(row, "TableName", quoter)),
            CommonStringUtils.trimIfNotNull(row.getByName("CommentString")),
            readViewProperties(row, quoter));
    }

    /**
     * The definition is taken from RequestText and passed through normalizeDefinition before it is
     * stored.
     */
    private static TeradataViewProperties readViewProperties(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        TeradataViewProperties.TeradataViewPropertiesBuilder builder = TeradataViewProperties.builder();
        TeradataObjectReader.readObjectInDatabaseProperties(builder, row, quoter);

        return builder
            .definition(TeradataMetadataReaderUtil.normalizeDefinition(row.getByName("RequestText"))).build();
    }

    /**
     * The database comes from the first FQN's parent only. A single name is passed only for a
     * one-element list. For example, [db.a] gives name "a", while [db.a, db.b] gives null plus the
     * full list for the name filter.
     */
    private static TeradataFqnList getFqnList(List<DbObjectFqn> fqns) {
        return fqns.stream()
            .findFirst()
            .map(fqn -> new TeradataFqnList(fqn.getParentFqnOrThrow(), fqns.size() > 1 ? null : fqn.getLastComponentOrThrow(),
                fqns))
            .orElseThrow(() -> new QuabevelRuntimeException("DB Object FQN list is empty"));
    }

    /**
     * Lets readObjects stay generic, with toTable or toView supplied as the row mapper.
     */
    @FunctionalInterface
    private interface ObjectFactory<T extends TeradataDbObjectWithColumns> {
        T create(DbObjectFqn databaseFqn, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter);
    }
}
