/*
 * Fetches DDL for tables, views, routines, file formats, sequences and tasks by running GET_DDL
 * queries through the data provider. Each supported fqn is tagged with its position in the input
 * list. One SELECT per object is built with that position as the first column, and the selects are
 * joined with UNION ALL into batches. Each batch runs as a single query, and the returned
 * positions are mapped back to fqns. Objects of other categories get no entry.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create;

import com.quabevel.pro.common.utils.SqlValueUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeRoutine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class IcebergSnowflakeDefaultDdlProvider implements IcebergSnowflakeDdlProvider {

    /**
     * The first placeholder is the numeric row key, followed by the object type and the escaped
     * object path inside quoted literals.
     */
    private static final String SELECT_GET_DDL = "SELECT %s, GET_DDL('%s', '%s')";

    /**
     * Measured in characters. The size is checked before each append, so a batch can run past this
     * limit by one select.
     */
    private static final int MAX_SQL_CHUNK_SIZE = 500_000;

    /**
     * Every category here maps to a generator, and isSupported treats any category absent from
     * this map as unsupported.
     */
    private static final Map<EntityCategory, DdlExtractorGenerator> supportedCategories =
            Map.of(EntityCategory.TABLES,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.TABLE, fqn),
                    IcebergEntityCategories.ICEBERG_TABLES,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.TABLE, fqn),
                    EntityCategory.EXTERNAL_TABLES,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.TABLE, fqn),
                    EntityCategory.VIEWS,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.VIEW, fqn),
                    EntityCategory.STORED_PROCEDURES,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.PROCEDURE, fqn),
                    EntityCategory.SCALAR_FUNCTIONS,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.FUNCTION, fqn),
                    EntityCategory.TABLE_FUNCTIONS,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.FUNCTION, fqn),
                    IcebergEntityCategories.FILE_FORMATS,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.FILE_FORMAT, fqn),
                    EntityCategory.SEQUENCES,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.SEQUENCE, fqn),
                    IcebergEntityCategories.TASKS,
                    (fqn, idx) -> generateDdlExtractQuery(idx, DdlType.TASK, fqn));

    @Override
    public Map<DbObjectFqn, String> provideDdl(List<DbObjectFqn> fqns, DataProvider dataProvider) {
        // Keys are positions in the original list, so for input [column, view] only key 1 is kept
        // and the view's select starts with SELECT 1.
        Map<Integer, DbObjectFqn> supportedObjects = IntStream.range(0, fqns.size())
                .boxed()
                .filter(idx -> isSupported(fqns.get(idx)))
                .collect(Collectors.toMap(idx -> idx, fqns::get));
        HashMap<DbObjectFqn, String> ddlAccumulator = new HashMap<>();
        StringBuilder extractDdlQueryAccumulator = new StringBuilder();

        for (Entry<Integer, DbObjectFqn> fqnWithIdx : supportedObjects.entrySet()) {
            // Once the batch exceeds the limit, it is run before more is added, and the builder is
            // then cleared for the next batch.
            if (extractDdlQueryAccumulator.length() > MAX_SQL_CHUNK_SIZE) {
                for (Entry<Integer, String> ddlWithIndex : extractDdl(extractDdlQueryAccumulator.toString(),
                        dataProvider).entrySet()) {
                    ddlAccumulator.put(supportedObjects.get(ddlWithIndex.getKey()), ddlWithIndex.getValue());
                }
                extractDdlQueryAccumulator.setLength(0);
            }

            final DdlExtractorGenerator extractDdlQueryGenerator =
                    supportedCategories.get(fqnWithIdx.getValue().getCategoryOrThrow());
            final String extractDdlQuery =
                    extractDdlQueryGenerator.generateDdlExtractQuery(fqnWithIdx.getValue(), fqnWithIdx.getKey());

            appendUnionAll(extractDdlQueryAccumulator);
            extractDdlQueryAccumulator.append(extractDdlQuery);
        }

        // Runs whatever is left after the loop; an empty builder means there were no supported
        // objects, and no query is sent.
        if (!extractDdlQueryAccumulator.isEmpty()) {
            for (Entry<Integer, String> ddlWithIndex : extractDdl(extractDdlQueryAccumulator.toString(),
                    dataProvider).entrySet()) {
                ddlAccumulator.put(supportedObjects.get(ddlWithIndex.getKey()), ddlWithIndex.getValue());
            }
        }

        return ddlAccumulator;
    }

    private static boolean isSupported(DbObjectFqn fqn) {
        return supportedCategories.containsKey(fqn.getCategoryOrThrow());
    }

    private Map<Integer, String> extractDdl(String getDdlQuery, DataProvider dataProvider) {
        // Column 0 comes back as a Long and is narrowed to an int key; column 1 is the DDL text.
        return dataProvider.getSingleResultRows(getDdlQuery, null)
                .stream()
                .collect(Collectors.toMap(row -> ((Long) row.getByIndex(0)).intValue(),
                        row -> (String) row.getByIndex(1)));
    }

    private static void appendUnionAll(StringBuilder sb) {
        // No separator goes before the first select of a batch, so each batch starts with SELECT.
        if (!sb.isEmpty()) {
            sb.append("\n").append("UNION ALL").append("\n");
        }
    }

    private static String generateDdlExtractQuery(int idx, DdlType type, DbObjectFqn fqn) {
        return switch (type) {
            // The enum constant's name is the type argument passed to GET_DDL, e.g. FILE_FORMAT
            // for file formats.
            case TABLE -> SELECT_GET_DDL.formatted(idx, DdlType.TABLE.name(), escapeObjectPath(fqn));
            case VIEW -> SELECT_GET_DDL.formatted(idx, DdlType.VIEW.name(), escapeObjectPath(fqn));
            case PROCEDURE -> SELECT_GET_DDL.formatted(idx, DdlType.PROCEDURE.name(), escapeRoutinePath(fqn));
            case FUNCTION -> SELECT_GET_DDL.formatted(idx, DdlType.FUNCTION.name(), escapeRoutinePath(fqn));
            case FILE_FORMAT -> SELECT_GET_DDL.formatted(idx, DdlType.FILE_FORMAT.name(), escapeObjectPath(fqn));
            case SEQUENCE -> SELECT_GET_DDL.formatted(idx, DdlType.SEQUENCE.name(), escapeObjectPath(fqn));
            case TASK -> SELECT_GET_DDL.formatted(idx, DdlType.TASK.name(), escapeObjectPath(fqn));
        };
    }

    private static String escapeObjectPath(DbObjectFqn fqn) {
        // The path is escaped because it is embedded in a single-quoted literal.
        return SqlValueUtils.escapeSingleQuotesWithDuplicating(IcebergDbObjectInSchema.getDbObjectFullPath(fqn));
    }

    /**
     * Procedures and functions use the routine path instead of the plain object path.
     */
    private static String escapeRoutinePath(DbObjectFqn fqn) {
        return SqlValueUtils.escapeSingleQuotesWithDuplicating(IcebergSnowflakeRoutine.getRoutineFullPath(fqn));
    }

    enum DdlType {
        TABLE, VIEW, PROCEDURE, FUNCTION, FILE_FORMAT, SEQUENCE, TASK
    }

    /**
     * Receives the fqn and its position and returns one select for the batch.
     */
    public interface DdlExtractorGenerator {

        String generateDdlExtractQuery(DbObjectFqn fqn, int idx);
    }
}
