/*
 * Writes one result set as a Parquet file onto the given output stream. write derives an Avro
 * schema and column mappings from the result set's columns. It then builds an AvroParquetWriter
 * whose codec, page size and row group size come from the file options, and turns each row into a
 * GenericRecord by copying values through the mappings. The writer is kept in a field so that
 * close can finish the file afterwards. A second write call closes the existing writer and fails.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.representations.ParquetFileOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.FileResultSetWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.apache.avro.generic.GenericRecord;
import org.apache.avro.generic.GenericRecordBuilder;
import org.apache.parquet.avro.AvroParquetWriter;
import org.apache.parquet.hadoop.ParquetWriter;
import org.apache.parquet.hadoop.metadata.CompressionCodecName;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParquetFileResultSetWriter implements FileResultSetWriter {

    private static final Logger log = LoggerFactory.getLogger(ParquetFileResultSetWriter.class);

    /**
     * Record name and namespace given to every schema this writer generates.
     */
    private static final String DEFAULT_SCHEMA_NAME = "root";
    private static final String DEFAULT_NAMESPACE = "co.cynerix";

    /**
     * Created by the first write call and null until then, which close relies on.
     */
    private ParquetWriter<GenericRecord> parquetWriter;
    private final OutputStream out;
    private final ParquetFileOptions fileOptions;

    public ParquetFileResultSetWriter(OutputStream out, ParquetFileOptions fileOptions) {
        this.out = out;
        this.fileOptions = fileOptions;
    }

    @Override
    public Long write(ResultSetRowIterator rs) throws IOException {
        List<ResultSetColumn> columns = rs.getColumns();
        // Built before the single-result check, so an empty column list fails here first with its
        // own ExecutionException.
        ParquetSchema parquetSchema = ParquetSchemaGenerator.createSchema(columns, DEFAULT_SCHEMA_NAME, DEFAULT_NAMESPACE);
        // Only one result set per file is allowed: a writer left from an earlier call is closed
        // before the error is thrown.
        if (parquetWriter != null) {
            parquetWriter.close();
            throw new ExecutionException("Multiple results sets are not supported for parquet files");
        }
        parquetWriter = AvroParquetWriter
                .<GenericRecord>builder(new ParquetOutputFile(out))
                .withSchema(parquetSchema.schema())
                .withCompressionCodec(getCompression())
                .withPageSize(getPageSize())
                .withRowGroupSize(getRowGroupSize())
                .build();
        long rowCount = 0;
        while (rs.hasNext()) {
            Row row = rs.next();
            // A fresh builder for each row, so no value carries over from the previous record.
            GenericRecordBuilder recordBuilder = new GenericRecordBuilder(parquetSchema.schema());
            for (FieldColumnMapping mapping: parquetSchema.mappings()) {
                // columnIndex is the position in the row's value array, recorded when the schema
                // was generated.
                recordBuilder.set(mapping.fieldName(), row.getValues()[mapping.columnIndex()]);
            }
            parquetWriter.write(recordBuilder.build());
            rowCount++;
        }
        return rowCount;
    }

    @Nonnull
    private Long getRowGroupSize() {
        return Objects.requireNonNullElse(fileOptions.getRowGroupSize(), 128 * 1024 * 1024L); //default 128 MB
    }

    @Nonnull
    private Integer getPageSize() {
        return Objects.requireNonNullElse(fileOptions.getPageSize(), 1024 * 1024); //default 1 MB
    }

    @Nonnull
    private CompressionCodecName getCompression() {
        CompressionCodecName name;
        // The compression option must be non-null, since switching on a null enum throws
        // NullPointerException. Any constant other than GZIP and SNAPPY writes uncompressed.
        switch (fileOptions.getCompression()) {
            case GZIP:
                name = CompressionCodecName.GZIP;
                break;
            case SNAPPY:
                name = CompressionCodecName.SNAPPY;
                break;
            default:
                name = CompressionCodecName.UNCOMPRESSED;
        }
        return name;
    }


    @Override
    public void close() throws IOException {
        // Close failures are logged and swallowed, so closing after a failed write does not raise
        // a second exception.
        try {
            if (parquetWriter != null) {
                parquetWriter.close();
            }
        } catch (IOException ex) {
            log.error(ex.toString(), ex);
            //ignore
        }
    }
}
