/*
 * Base for Hive DDL generators of entities with columns: subclasses implement generate and call
 * the append helpers on one StringBuilder in the order the statement needs. Most helpers read keys
 * from the entity's storage descriptor or SerDe key-value lists and write nothing when a key is
 * absent. Each clause starts with a newline, so clauses stack on separate lines. The STORED AS
 * clause is resolved once in the constructor and shared by appendStoredAs and appendRowFormat,
 * which writes ROW FORMAT only for text files.
 */
package platforms.hive.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.sqlgenerator.util.ColumnDdlUtils;
import com.quabevel.pro.common.utils.SqlValueUtils;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveColumnSet;
import platforms.hive.model.entities.HiveSkewColumnSet;
import platforms.hive.model.entities.HiveSortColumnSet;
import platforms.hive.model.entities.api.HiveEntityWithColumns;

public abstract class AbstractHiveEntityWithColumnsGenerator<E extends HiveEntityWithColumns> {

    /**
     * Separator written before every clause; it is package-private so the partitioned subclass can
     * reuse it.
     */
    static final String LINE_SEPARATOR = "\n";

    private static final String COMMENT_TEMPLATE = "COMMENT '%s'";
    /**
     * The %n expands to the platform line separator, whereas every other clause uses
     * LINE_SEPARATOR.
     */
    private static final String STORED_AS_INPUT_OUTPUT_TEMPLATE =
            "STORED AS INPUTFORMAT '%s' %nOUTPUTFORMAT '%s'";
    private static final String LOCATION_TEMPLATE = "LOCATION '%s'";
    /**
     * Used for both TBLPROPERTIES and SERDEPROPERTIES entries, with key and value each in double
     * quotes, e.g. "a"="1".
     */
    private static final String TABLEPROPERTY_TEMPLATE = "\"%s\"=\"%s\"";

    /**
     * Maps an input format class name to its short STORED AS clause; any other input format falls
     * back to explicit INPUTFORMAT and OUTPUTFORMAT in appendStoredAs.
     */
    private static final Map<Object, String> storedAsMap = Map.ofEntries(
            Map.entry("org.apache.hadoop.mapred.SequenceFileInputFormat", "STORED AS SEQUENCEFILE"),
            Map.entry("org.apache.hadoop.mapred.TextInputFormat", "STORED AS TEXTFILE"),
            Map.entry("org.apache.hadoop.hive.ql.io.RCFileInputFormat", "STORED AS RCFILE"),
            Map.entry("org.apache.hadoop.hive.ql.io.orc.OrcInputFormat", "STORED AS ORC"),
            Map.entry("org.apache.hadoop.hive.ql.io.parquet.MapredParquetInputFormat", "STORED AS PARQUET"),
            Map.entry("org.apache.hadoop.hive.ql.io.avro.AvroContainerInputFormat", "STORED AS AVRO")
    );

    /**
     * SerDe libraries for which appendRowFormat writes ROW FORMAT SERDE with properties when a
     * text-file table lacks delimited settings.
     */
    private static final Set<String> formatSerde = Set.of("org.apache.hadoop.hive.serde2.RegexSerDe",
            "org.apache.hadoop.hive.serde2.OpenCSVSerde", "org.apache.hive.hcatalog.data.JsonSerDe");

    protected final E entity;

    private final String storedAs;

    protected AbstractHiveEntityWithColumnsGenerator(E entity) {
        this.entity = entity;
        // Null when the Input Format key is missing or not in storedAsMap; appendRowFormat then
        // writes nothing and appendStoredAs uses the explicit formats.
        this.storedAs = storedAsMap.get(CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Input Format"));
    }

    public abstract String generate();

    /**
     * Writes parent and entity names joined by a dot, e.g. sales.orders, with no quoting.
     */
    void appendEntityName(StringBuilder sb) {
        sb.append(entity.getParent().getName())
                .append('.')
                .append(entity.getName());
    }

    /**
     * Skipped only when the description is null, so an empty description still yields COMMENT '';
     * the text first goes through the single-quote escaping helper.
     */
    void appendComment(StringBuilder sb) {
        if (entity.getDescription() != null) {
            sb.append(LINE_SEPARATOR)
                    .append(COMMENT_TEMPLATE.formatted(SqlValueUtils.escapeSingleQuotesWithBackslash(entity.getDescription())));
        }
    }

    /**
     * Writes CLUSTERED BY only when both Buckets and Bucket Columns exist; e.g. 4 buckets on id
     * and ts gives CLUSTERED BY with id and ts on indented lines, then any SORTED BY, then INTO 4
     * BUCKETS.
     */
    void appendBucketing(StringBuilder sb) {
        Integer buckets = CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Buckets");
        HiveColumnSet bucketColumns = CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Bucket Columns");
        if (buckets != null && bucketColumns != null) {
            sb.append(LINE_SEPARATOR)
                    .append("CLUSTERED BY")
                    .append(LINE_SEPARATOR)
                    .append('(')
                    .append(LINE_SEPARATOR)
                    .append("    ")
                    .append(bucketColumns.getColumns().stream()
                            .map(AbstractModelEntity::getName)
                            .collect(Collectors.joining(",\n    ")))
                    .append(LINE_SEPARATOR)
                    .append(')');

            // Sorting is written here, between the column list and INTO, because Hive places
            // SORTED BY inside the bucketing clause; without buckets no sort clause is written at
            // all.
            appendSorting(sb);

            sb.append(' ').append("INTO").append(' ').append(buckets)
                    .append(' ').append("BUCKETS");
        }
    }

    /**
     * Each entry is the column name, a space, and the name() of its order type enum.
     */
    void appendSorting(StringBuilder sb) {
        HiveSortColumnSet sortColumns =
                CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Sort Columns");
        if (sortColumns != null) {
            sb.append(LINE_SEPARATOR)
                    .append("SORTED BY")
                    .append(LINE_SEPARATOR)
                    .append('(')
                    .append(LINE_SEPARATOR)
                    .append("    ")
                    .append(sortColumns.getColumns().stream()
                            .map(c -> c.getName() + " " + c.getOrderType().name())
                            .collect(Collectors.joining(",\n    ")))
                    .append(LINE_SEPARATOR)
                    .append(')');
        }
    }

    /**
     * Writes SKEWED BY (columns) ON, followed by one parenthesised tuple per skew value list, then
     * STORED AS DIRECTORIES when that flag is set.
     */
    void appendSkew(StringBuilder sb) {
        HiveSkewColumnSet skew =
                CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Skew Columns");
        if (skew != null) {
            // String values are wrapped in single quotes and all other values use toString, so the
            // lists [a, 1] and [b, 2] become ('a', 1) and ('b', 2) on separate indented lines.
            List<String> skewValues = skew.getSkewValues().stream()
                    .map(l -> l.stream()
                            .map(v -> v instanceof String ? String.format("'%s'", v) : v.toString())
                            .collect(Collectors.joining(", ")))
                    .toList();

            sb.append(LINE_SEPARATOR)
                    .append("SKEWED BY").append(' ').append('(')
                    .append(skew.getColumns().stream()
                            .map(AbstractModelEntity::getName)
                            .collect(Collectors.joining("," + ' ')))
                    .append(')')
                    .append(LINE_SEPARATOR)
                    .append("    ").append("ON").append(' ').append('(')
                    .append(LINE_SEPARATOR)
                    .append("    ").append("    ").append('(')
                    .append(skewValues.stream().collect(Collectors.joining("),\n        (")))
                    .append(')')
                    .append(LINE_SEPARATOR)
                    .append("    ").append(')');
        }

        // Checked independently of the skew columns; only an explicit Boolean TRUE adds STORED AS
        // DIRECTORIES, so null or false adds nothing.
        if (Boolean.TRUE.equals(CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Stored as Subdirectories"))) {
            sb.append(LINE_SEPARATOR).append("STORED AS DIRECTORIES");
        }
    }

    /**
     * Writes ROW FORMAT only for TEXTFILE storage with a non-null SerDe list. It writes DELIMITED
     * when both serialization.format and field.delim exist, otherwise SERDE with properties when
     * the library is in formatSerde, and otherwise nothing.
     */
    void appendRowFormat(StringBuilder sb) {
        List<KeyValue> serDe = entity.getSerDe();

        if (serDe != null) {
            String serializationLib = CommonPlatformKeyValueUtils.getByName(serDe, "Serialization Lib");

            String serializationFormat = CommonPlatformKeyValueUtils.getByName(serDe, "serialization.format");
            String fieldDelim = CommonPlatformKeyValueUtils.getByName(serDe, "field.delim");
            if ("STORED AS TEXTFILE".equals(storedAs)) {
                if (serializationFormat != null && fieldDelim != null) {
                    sb.append(LINE_SEPARATOR)
                            .append("ROW FORMAT").append(' ').append("DELIMITED");

                    // Each delimiter key is optional and appendDelimiter skips missing ones, but
                    // field.delim is always present here because of the check above.
                    appendDelimiter(sb, fieldDelim, "FIELDS TERMINATED BY");
                    appendDelimiter(sb, CommonPlatformKeyValueUtils.getByName(serDe, "escape.delim"), "ESCAPED BY");
                    appendDelimiter(sb, CommonPlatformKeyValueUtils.getByName(serDe, "collection.delim"),
                            "COLLECTION ITEMS TERMINATED BY");
                    appendDelimiter(sb, CommonPlatformKeyValueUtils.getByName(serDe, "mapkey.delim"), "MAP KEYS TERMINATED BY");
                    appendDelimiter(sb, CommonPlatformKeyValueUtils.getByName(serDe, "line.delim"), "LINES TERMINATED BY");
                    appendDelimiter(sb, CommonPlatformKeyValueUtils.getByName(serDe, "serialization.null.format"),
                            "NULL DEFINED AS");
                } else if (formatSerde.contains(serializationLib)) {
                    // Every SerDe entry except Serialization Lib becomes a SERDEPROPERTIES line,
                    // so keys such as serialization.format are included there.
                    sb.append(LINE_SEPARATOR)
                            .append("ROW FORMAT").append(' ').append("SERDE").append(' ')
                            .append('\'').append(serializationLib).append('\'')
                            .append(LINE_SEPARATOR)
                            .append("WITH").append(' ').append("SERDEPROPERTIES").append(' ')
                            .append('(')
                            .append(LINE_SEPARATOR)
                            .append("    ").append(entity.getSerDe().stream()
                                    .filter(e -> !"Serialization Lib".equals(e.key()))
                                    .map(e -> String.format(TABLEPROPERTY_TEMPLATE, e.key(), e.value()))
                                    .collect(Collectors.joining(",\n    ")))
                            .append(LINE_SEPARATOR)
                            .append(')');
                }
            }
        }
    }

    /**
     * Wraps the delimiter in single quotes, except the two-character backslash-backslash value,
     * which gets double quotes; e.g. a comma gives FIELDS TERMINATED BY ','.
     */
    void appendDelimiter(StringBuilder sb, String delimiter, String token) {
        if (delimiter != null) {
            char quote = '\'';
            if ("\\\\".equals(delimiter)) {
                quote = '"';
            }
            sb.append(LINE_SEPARATOR)
                    .append("    ").append(token)
                    .append(' ').append(quote).append(delimiter).append(quote);
        }
    }

    /**
     * Falls back to explicit INPUTFORMAT and OUTPUTFORMAT class names only when storedAs is null
     * and both keys exist; otherwise nothing is written.
     */
    void appendStoredAs(StringBuilder sb) {
        if (storedAs != null) {
            sb.append(LINE_SEPARATOR)
                    .append(storedAs);
        } else {
            String inputFormat = CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Input Format");
            String outputFormat = CommonPlatformKeyValueUtils.getByName(entity.getStorageDescriptor(), "Output Format");

            if (inputFormat != null && outputFormat != null) {
                sb.append(LINE_SEPARATOR)
                        .append(STORED_AS_INPUT_OUTPUT_TEMPLATE.formatted(inputFormat, outputFormat));
            }
        }
    }

    /**
     * Checks that the Location key exists, not that its value is non-null; a present null value
     * would be formatted as LOCATION 'null'.
     */
    void appendLocation(StringBuilder sb) {
        if (CommonPlatformKeyValueUtils.containsName(entity.getStorageDescriptor(), "Location")) {
            sb.append(LINE_SEPARATOR)
                    .append(LOCATION_TEMPLATE.formatted(
                            CommonPlatformKeyValueUtils.<Object>getByName(entity.getStorageDescriptor(), "Location")));
        }
    }

    /**
     * Skipped when the property list is null or empty; otherwise every entry becomes a quoted
     * key=value line inside TBLPROPERTIES ( ... ).
     */
    void appendTableProperties(StringBuilder sb) {
        if (entity.getTableProperties() != null && !entity.getTableProperties().isEmpty()) {
            sb.append(LINE_SEPARATOR)
                    .append("TBLPROPERTIES")
                    .append(LINE_SEPARATOR)
                    .append('(')
                    .append(LINE_SEPARATOR)
                    .append("    ")
                    .append(entity.getTableProperties().stream()
                            .map(e -> String.format(TABLEPROPERTY_TEMPLATE, e.key(), e.value()))
                            .collect(Collectors.joining(",\n    ")))
                    .append(LINE_SEPARATOR)
                    .append(')');
        }
    }

    /**
     * Writes the non-partition columns in model order, separated by a comma and newline with no
     * trailing separator; partition columns are left to PARTITIONED BY in the partitioned
     * subclass.
     */
    protected void appendColumns(StringBuilder sb) {
        final List<HiveColumn> columns = entity.getChildren()
                .getEntities(EntityCategory.TABLE_COLUMNS, true).stream()
                .map(HiveColumn.class::cast)
                .filter(c -> !c.isPartitionColumn())
                .toList();
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sb.append(',').append(LINE_SEPARATOR);
            }

            final HiveColumn col = columns.get(i);
            appendColumn(sb, col);
        }
    }

    /**
     * Indents four spaces, then writes the unquoted name, a space and the spec; the partitioned
     * subclass reuses this for partition columns.
     */
    protected void appendColumn(StringBuilder sb, HiveColumn col) {
        sb.append("    ")
                .append(col.getName()).append(' ');
        appendColumnSpec(sb, col);
    }

    /**
     * Overridable hook around getColumnSpec for subclasses that need a different column spec.
     */
    protected void appendColumnSpec(StringBuilder sb, HiveColumn col) {
        sb.append(getColumnSpec(col));
    }

    /**
     * Static, so the spec can be built without a generator instance: the data type from
     * ColumnDdlUtils comes first, then the optional comment.
     */
    static String getColumnSpec(final HiveColumn col) {
        final StringBuilder sb = new StringBuilder();
        ColumnDdlUtils.appendDataType(sb, col);
        appendColumnComment(sb, col);
        return sb.toString();
    }

    /**
     * Uses the same null-only check and escaping as appendComment, but is prefixed with a space so
     * the comment stays on the column's line.
     */
    static void appendColumnComment(StringBuilder sb, HiveColumn col) {
        if (col.getDescription() != null) {
            sb.append(' ')
                    .append(COMMENT_TEMPLATE.formatted(SqlValueUtils.escapeSingleQuotesWithBackslash(col.getDescription())));
        }
    }
}
