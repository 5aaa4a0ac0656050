package com.quabevel.core.assistantai.agentv2.api;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SequenceWriter;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import lombok.experimental.UtilityClass;

import java.io.StringWriter;
import java.lang.reflect.RecordComponent;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@UtilityClass
public class ToolOutputFormat {

    /**
     * Serialize {@code data} to a YAML string, suitable for returning as {@link ToolResult.Output#text()}.
     *
     * @throws QuabevelRuntimeException if serialization fails
     */
    public String yaml(Object data) {
        try {
            // A fresh mapper is built per call; the document start marker is disabled so the text
            // begins with the data itself rather than "---".
            var yaml = YAMLMapper.builder()
                    .disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER)
                    .build();
            return yaml.writeValueAsString(data);
        } catch (Exception e) {
            // Any serialization failure, checked or not, surfaces as the same runtime exception
            // type.
            throw new QuabevelRuntimeException("Failed to serialize to YAML", e);
        }
    }

    /**
     * Serialize a list of record instances to CSV.
     * Column headers are taken from the record component names, in declaration order.
     *
     * @throws QuabevelRuntimeException if serialization fails
     */
    public <T extends Record> String csv(List<T> rows) {
        // An empty list yields an empty string with no header line, since there is no record to
        // read column names from.
        if (rows.isEmpty()) {
            return "";
        }
        // Columns come from the first row's runtime class only; every later row is read with these
        // same components.
        RecordComponent[] components = rows.getFirst().getClass().getRecordComponents();
        String[] columns = Arrays.stream(components)
                .map(RecordComponent::getName)
                .toArray(String[]::new);
        List<Map<String, String>> maps = rows.stream()
                .map(row -> {
                    Map<String, String> map = new LinkedHashMap<>();
                    for (RecordComponent component : components) {
                        try {
                            // A null component value becomes an empty cell, and a failing accessor
                            // also yields an empty cell instead of aborting the whole output.
                            Object value = component.getAccessor().invoke(row);
                            map.put(component.getName(), value == null ? "" : String.valueOf(value));
                        } catch (Exception e) {
                            map.put(component.getName(), "");
                        }
                    }
                    return map;
                })
                .toList();
        return csv(maps, columns);
    }

    /**
     * Serialize a list of row-value maps to CSV.
     * {@code columns} controls the column order.
     *
     * @throws QuabevelRuntimeException if serialization fails
     */
    public String csv(List<? extends Map<String, String>> rows, String... columns) {
        // Every name in columns becomes a header column in the given order; map keys not listed
        // here are not part of the schema.
        var schemaBuilder = CsvSchema.builder()
                .setUseHeader(true);
        for (String col : columns) {
            schemaBuilder.addColumn(col);
        }
        var schema = schemaBuilder.build();
        try {
            var sw = new java.io.StringWriter();
            var csv = new CsvMapper();
            csv.writer(schema).writeValues(sw).writeAll(rows).close();
            return sw.toString();
        } catch (Exception e) {
            throw new QuabevelRuntimeException("Failed to serialize to CSV", e);
        }
    }

    /**
     * Budget in approximate tokens for the CSV part of one data block, as measured by the token
     * counter.
     */
    public static final long DEFAULT_TOKEN_LIMIT = 50_000;

    /**
     * Serialize a {@link com.quabevel.core.assistantai.agentv2.api.DataTable} to a framed {@code :::data}
     * block using the maximum token budget ({@value #DEFAULT_TOKEN_LIMIT} tokens).
     * See {@link #dataBlock(Iterable)} for format details.
     */
    public static String dataBlock(DataTable table) {
        return dataBlock((Iterable<DataRow>) table);
    }

    /**
     * Serialize all rows from {@code rows} to a framed {@code :::data} block.
     *
     * <p>Expected row sequence:
     * <ol>
     *   <li>Exactly one {@link DataRow.DataHeader} — column schema and metadata</li>
     *   <li>Zero or more {@link DataRow.Data} — individual data rows</li>
     *   <li>Exactly one {@link DataRow.DataFooter} — final metadata (may be empty, e.g. on error)</li>
     * </ol>
     *
     * <p>The CSV content of a block may use at most {@value #DEFAULT_TOKEN_LIMIT} approximate tokens
     * (the JSON header line and the footer are not counted against this budget). When the limit is exceeded
     * the offending data row is discarded, further data rows of the block are skipped, and the block is
     * closed normally. The footer meta always carries a {@code tokenOverflow} entry, so callers can detect
     * this by checking {@code meta.get("tokenOverflow")}.
     *
     * <p>Multiple header/data/footer sequences in {@code rows} produce multiple {@code :::data} blocks
     * separated by a line break. A {@link DataRow.DataFooter} is only emitted when a header block is active.
     *
     * <pre>
     * :::data
     * {"schema":[{"name":"id","type":"utf8"},{"name":"name","type":"utf8"}],"viewType":"table","view":"CUSTOMERS"}
     * --- header end ---
     * id,name
     * 1,Acme
     * 2,Beta
     * --- data end ---
     * {"rows":2,"totalRows":2,"execTime":"1s","pageNo":1,"rowsPerPage":500,"columns":2,"tokenOverflow":"false"}
     * --- footer end ---
     * :::
     * </pre>
     *
     * @throws QuabevelRuntimeException if serialization fails
     */
    @SuppressWarnings("java:S3516")
    public static String dataBlock(Iterable<DataRow> rows) {
        String HEADER = ":::data\n";
        String HEADER_END = "\n--- header end ---\n";

        var out = new StringBuilder();
        var csvMapper = new CsvMapper();
        var blockOpen = false;
        var tokenOverflow = false;
        List<DataRow.Column> columns = null;
        java.io.StringWriter csvSw = null;
        SequenceWriter seqWriter = null;
        ApproximateTokenCounter tokenCounter = null;

        try {
            for (DataRow row : rows) {
                switch (row) {
                    case DataRow.DataHeader header -> {
                        // A new header while a block is open closes the previous block with an
                        // empty footer, so each block is always framed.
                        if (blockOpen) {
                            closeBlock(out, seqWriter, csvSw, tokenOverflow, new DataRow.DataFooter(Map.of()));
                            seqWriter = null;
                            csvSw = null;
                        }
                        columns = header.columns();
                        // Overflow state and token count are reset per block, so one oversized
                        // block does not suppress rows of the next.
                        tokenOverflow = false;
                        tokenCounter = new ApproximateTokenCounter();

                        var csvSchemaBuilder = CsvSchema.builder().setUseHeader(true);
                        header.columns().forEach(c ->
                                csvSchemaBuilder.addColumn(c.name(), CsvSchema.ColumnType.STRING));
                        // An explicit "\n" separator keeps row lines consistent with the "\n"
                        // framing lines around them.
                        var csvSchemaObj = csvSchemaBuilder.build().withLineSeparator("\n");
                        csvSw = new java.io.StringWriter();
                        seqWriter = csvMapper.writer(csvSchemaObj).writeValues(csvSw);

                        // Blocks after the first are separated by one extra line break.
                        if (!out.isEmpty()) {
                            out.append('\n');
                        }
                        out.append(HEADER)
                                .append(serializeHeaderLine(header.columns(), header.viewType(), header.view()))
                                .append(HEADER_END);
                        blockOpen = true;
                    }
                    case DataRow.Data data -> {
                        // Rows arriving before any header, or after this block overflowed, are
                        // dropped silently.
                        if (!blockOpen || tokenOverflow) {
                            continue;
                        }
                        // The buffer length before writing marks where this row starts, so its
                        // text can be measured and removed again.
                        int prevLen = csvSw.getBuffer().length();
                        seqWriter.write(buildRowMap(columns, data.values()));
                        // Flushing pushes the row into the buffer now; without it the substring
                        // below could miss the row's text.
                        seqWriter.flush();
                        String newLine = csvSw.getBuffer().substring(prevLen);
                        tokenCounter.add(newLine);
                        // The row that crosses the limit is itself removed, so the kept CSV stays
                        // within the budget. For example, at 49,990 tokens a 20-token row pushes
                        // the count to 50,010 and is dropped.
                        if (tokenCounter.count() > DEFAULT_TOKEN_LIMIT) {
                            // Truncate back to before this line and stop accepting rows
                            csvSw.getBuffer().setLength(prevLen);
                            tokenOverflow = true;
                        }
                    }
                    case DataRow.DataFooter dataFooter -> {
                        // Only emit footer when a header block is open
                        if (!blockOpen) {
                            continue;
                        }
                        closeBlock(out, seqWriter, csvSw, tokenOverflow, dataFooter);
                        blockOpen = false;
                        seqWriter = null;
                        csvSw = null;
                    }
                }
            }
            // Input that ends after a header without a footer still gets a complete block with an
            // empty footer.
            if (blockOpen) {
                // if header present without footer, ensure clean closure
                closeBlock(out, seqWriter, csvSw, tokenOverflow, new DataRow.DataFooter(Map.of()));
            }
        } catch (Exception e) {
            throw new QuabevelRuntimeException("dataBlock serialization failed", e);
        }

        return out.toString();
    }

    private void closeBlock(StringBuilder out, SequenceWriter seqWriter, java.io.StringWriter csvSw, boolean tokenOverflow, DataRow.DataFooter dataFooter) throws Exception {
        String DATA_END = "--- data end ---\n";
        String FOOTER_END = "\n--- footer end ---\n";
        // Closing the sequence writer flushes any pending CSV content before the buffer is
        // appended.
        if (seqWriter != null) {
            seqWriter.close();
        }
        if (csvSw != null) {
            out.append(csvSw);
        }
        // The footer meta is copied first so the caller's map is never changed; tokenOverflow is
        // always added and overwrites any existing entry with that key.
        var meta = new LinkedHashMap<>(dataFooter.meta());
        meta.put("tokenOverflow", String.valueOf(tokenOverflow));
        out.append(DATA_END)
                .append(serializeMetaLine(meta))
                .append(FOOTER_END)
                .append(":::");
    }

    private static String serializeHeaderLine(List<DataRow.Column> columns, String viewType, String view) {
        try {
            var json = new ObjectMapper();
            var arr = json.createArrayNode();
            for (DataRow.Column col : columns) {
                arr.addObject().put("name", col.name()).put("type", DataRow.Column.canonicalize(col.type()));
            }
            var node = json.createObjectNode();
            node.set("schema", arr);
            // viewType and view are left out of the JSON when null instead of being written as
            // null.
            if (viewType != null) {
                node.put("viewType", viewType);
            }
            if (view != null) {
                node.put("view", view);
            }
            return json.writeValueAsString(node);
        } catch (Exception e) {
            throw new QuabevelRuntimeException("Failed to serialize header", e);
        }
    }

    private static String serializeMetaLine(Map<String, String> meta) {
        try {
            return new ObjectMapper().writeValueAsString(meta);
        } catch (Exception e) {
            throw new QuabevelRuntimeException("Failed to serialize metadata", e);
        }
    }

    private static Map<String, String> buildRowMap(List<DataRow.Column> columns, List<String> values) {
        var map = new LinkedHashMap<String, String>(columns.size());
        for (int i = 0; i < columns.size(); i++) {
            // Values are matched to columns by position; a values list shorter than the column
            // list throws here, while extra values are ignored.
            map.put(columns.get(i).name(), values.get(i));
        }
        return map;
    }
}
