/*
 * Derives an Avro record schema from result-set column metadata. Each column becomes one nullable
 * field, in column order. The field's name is a normalized, de-duplicated form of the column name,
 * and its type comes from the column's JDBC type, with STRING for anything unrecognised. Alongside
 * the schema it returns each field name's column index, which ParquetFileResultSetWriter uses to
 * fill records.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import org.apache.avro.Schema;

final class ParquetSchemaGenerator {

    private ParquetSchemaGenerator() {
    }

    static ParquetSchema createSchema(List<ResultSetColumn> columns, String name, String namespace) {
        if (columns.isEmpty()) {
            throw new ExecutionException("Cannot create parquet schema for empty result set columns");
        }
        ArrayList<FieldColumnMapping> mappings = new ArrayList<>();
        Schema recordSchema = Schema.createRecord(name, null, namespace, false);
        ArrayList<Schema.Field> fields = new ArrayList<>();
        var columnCount = columns.size();
        // Shared across the loop so that repeated normalized names get numeric suffixes; see
        // normalizeColumnName.
        Map<String, AtomicInteger> columnNameCache = new HashMap<>();
        for (int i = 0; i < columnCount; i++) {
            ResultSetColumn column = columns.get(i);
            String columnName = column.name();
            // Types that DataTypeUtils does not recognise as a JDBCType name stay null, which
            // parseSchemaType maps to STRING.
            JDBCType sqlColumnType = DataTypeUtils.isJDBCType(column.type()) ? JDBCType.valueOf(column.type()) : null;
            String fieldName = normalizeColumnName(columnName, columnNameCache);
            // Precision only matters for BIT, where it chooses between BOOLEAN and BYTES.
            var schemaType = parseSchemaType(sqlColumnType, column.originalType().getPrecision());
            mappings.add(new FieldColumnMapping(fieldName, i));
            fields.add(createNullableField(fieldName, schemaType));
        }
        recordSchema.setFields(fields);
        return new ParquetSchema(recordSchema, mappings);
    }

    private static Schema.Type parseSchemaType(@Nullable JDBCType sqlColumnType, @Nullable Long precision) {
        if (sqlColumnType == null) {
            return Schema.Type.STRING;
        }

        // Covers every JDBCType constant, so the switch expression needs no default branch.
        return switch (sqlColumnType) {
            case BOOLEAN -> Schema.Type.BOOLEAN;
            case BIT -> getBitType(precision);
            case TINYINT, SMALLINT, INTEGER -> Schema.Type.INT;
            case REAL, FLOAT -> Schema.Type.FLOAT;
            case DOUBLE, DECIMAL, NUMERIC -> Schema.Type.DOUBLE;
            case BIGINT, DATE, TIME, TIMESTAMP, TIME_WITH_TIMEZONE, TIMESTAMP_WITH_TIMEZONE -> Schema.Type.LONG;
            case BINARY, VARBINARY, LONGVARBINARY, BLOB -> Schema.Type.BYTES;
            case CHAR, NCHAR, VARCHAR, NVARCHAR, LONGVARCHAR, LONGNVARCHAR, CLOB, NCLOB, ROWID, SQLXML -> Schema.Type.STRING;
            case NULL, OTHER, JAVA_OBJECT, DISTINCT, STRUCT, ARRAY, REF, DATALINK, REF_CURSOR -> Schema.Type.STRING;
        };
    }

    /**
     * Example: BIT with precision 8 gives BYTES, while precision 1 or an unknown (null) precision
     * gives BOOLEAN.
     */
    private static Schema.Type getBitType(@Nullable final Long precision) {
        // 1 bit is a boolean
        return precision != null && precision > 1 ? Schema.Type.BYTES : Schema.Type.BOOLEAN;
    }


    private static Schema.Field createNullableField(String fieldName, @Nullable Schema.Type type) {
        var nullSchema = Schema.create(Schema.Type.NULL);
        if (type == null) {
            return new Schema.Field(fieldName, nullSchema);
        }
        var typeSchema = Schema.create(type);
        // The union lists the value type before null, making it the first branch, and the field is
        // created without a default value.
        var fieldSchema = Schema.createUnion(List.of(typeSchema, nullSchema));
        return new Schema.Field(fieldName, fieldSchema);
    }


    /**
     * Lowercases with the JVM default locale and replaces each character outside ASCII letters,
     * digits and underscore with an underscore. It then appends how many times that normalized
     * name was seen before. Example: columns "Order Id", "order-id" and "ORDER_ID" become
     * order_id, order_id1 and order_id2.
     */
    private static String normalizeColumnName(String name, Map<String, AtomicInteger> columnNameCache) {
        var normalized = name.toLowerCase(Locale.getDefault())
                .replaceAll("[^A-Za-z0-9_]", "_");
        var counter = columnNameCache.computeIfAbsent(normalized, k -> new AtomicInteger(0)).getAndIncrement();
        return counter == 0 ? normalized : normalized + counter;
    }
}
