/*
 * Reads key constraint rows per column by joining the system column view with the relation key
 * data view, either for one entity or for every table in a schema. Both paths append a filter to
 * one shared query that ends in a bare "where". They run it inside a vavr Try that logs failures,
 * and they map rows through one converter. The query's output columns and the names that converter
 * reads must therefore stay in step.
 */
package platforms.netezza.model.info.reader.column;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.info.NetezzaColumnConstraintInfo;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static java.lang.String.format;

@SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
public final class NetezzaColumnConstraintReader {

    private static final Logger log = LoggerFactory.getLogger(NetezzaColumnConstraintReader.class);

    /**
     * The text ends with "where", so a filter must always be appended. is_nullable is turned into
     * a boolean in SQL, and the join matches table, schema and column names.
     */
    @SuppressWarnings("checkstyle:linelength")
    private static final String COLUMN_CONSTRAINTS_QUERY =
        """
select
    constraintname,
    table_name,
    column_name,
    deferrable,
    deferred,
    (case when is_nullable='YES' then true else false end) as is_nullable,
    conseq,
    contype,
    match_type,
    updt_type,
    del_type
from _v_sys_columns sc
    inner join _v_relation_keydata kd
on sc.table_name=kd.relation
    and sc.schema=kd.schema
    and sc.column_name=kd.attname
where""";

    /**
     * The leading space separates the filter from "where". The id is inserted verbatim, so
     * schemaId "42" yields "where sc.schemaid=42".
     */
    private static final String TABLE_FILTER = " sc.objid=%s";
    private static final String SCHEMA_FILTER = " sc.schemaid=%s";

    private NetezzaColumnConstraintReader() {
    }

    /**
     * Results are grouped by table name, so a table with no constraint rows has no map key. Any
     * exception, including a failed cast in the converter, becomes a Failure after it is logged.
     */
    public static Try<Map<DbObjectName, List<NetezzaColumnConstraintInfo>>> readSchemaColumnConstraintsByTable(
        final DataProvider provider,
        final SqlQuoter quoter,
        final String schemaId,
        final DbObjectName schemaName,
        final AbortedSource abortedSource) {
        return Try
            .of(() -> provider.getSingleResultRows(format(COLUMN_CONSTRAINTS_QUERY + SCHEMA_FILTER, schemaId),
                abortedSource)
                .stream()
                .map(toNetezzaUniqueColumnInfo(quoter, schemaName))
                .collect(Collectors.groupingBy(NetezzaColumnConstraintInfo::getTableName)))
            .onFailure(exception -> log.error(exception.getMessage(), exception));

    }

    /**
     * An entity id of "1234" produces the shared query followed by " sc.objid=1234".
     */
    public static String getEntityColumnConstraintSql(final String entityId) {
        return String.format(COLUMN_CONSTRAINTS_QUERY + TABLE_FILTER, entityId);
    }

    public static Try<List<NetezzaColumnConstraintInfo>> readEntityColumnConstraints(
        final DataProvider provider,
        final SqlQuoter quoter,
        final NetezzaEntityWithColumns entity,
        final AbortedSource abortedSource) {
        return Try
            .<List<NetezzaColumnConstraintInfo>>of(() -> {
                // An entity whose children do not support UNIQUE_KEYS gets a successful empty
                // list, and no query runs.
                if (!entity.getChildren().supports(EntityCategory.UNIQUE_KEYS)) {
                    return List.of();
                }

                return provider.getSingleResultRows(getEntityColumnConstraintSql(entity.getEntityId()), abortedSource)
                    .stream()
                    .map(toNetezzaUniqueColumnInfo(quoter, entity.getSchema().getDbObjectName()))
                    .toList();
            })
            .onFailure(exception -> log.error(exception.getMessage(), exception));

    }

    /**
     * The schema name comes from the caller, not from the row. The Short and Boolean casts throw
     * if the provider returns other types, and that exception is turned into a Failure by the
     * enclosing Try.
     */
    private static Function<ProviderResultSet.ProviderResultRow, NetezzaColumnConstraintInfo> toNetezzaUniqueColumnInfo(
        final SqlQuoter quoter,
        final DbObjectName schemaName) {
        return row -> new NetezzaColumnConstraintInfo(
            readDbObjectName((String) row.getByName("CONSTRAINTNAME"), quoter),
            schemaName,
            readDbObjectName((String) row.getByName("TABLE_NAME"), quoter),
            readDbObjectName((String) row.getByName("COLUMN_NAME"), quoter),
            (String) row.getByName("DEFERRABLE"),
            (String) row.getByName("DEFERRED"),
            (Boolean) row.getByName("IS_NULLABLE"),
            (String) row.getByName("CONTYPE"),
            (Short) row.getByName("CONSEQ"),
            (String) row.getByName("MATCH_TYPE"),
            (String) row.getByName("UPDT_TYPE"),
            (String) row.getByName("DEL_TYPE")
        );
    }

}
