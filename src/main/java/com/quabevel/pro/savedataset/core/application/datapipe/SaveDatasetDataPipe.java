package com.quabevel.pro.savedataset.core.application.datapipe;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.SourceDataTypeRepresentation;
import com.quabevel.pro.savedataset.core.application.iterator.RowIterator;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * <p>Responsible for translating data received from the incoming data source into
 * the Save Dataset engine format, and then converting the resulting format to
 * a Data Insert-compatible one. Currently, it simply invokes
 * {@link SaveDatasetRecordWriter}
 * and {@link SavaDatasetRecordReader}
 * and represents their contents as one single {@code Iterator}.
 * </p>
 *
 * <p>May actually be a no-op in case the source schema carries no type information,
 * then the incoming data is passed as is.
 * </p>
 */
public class SaveDatasetDataPipe implements Iterator<Object[]> {

    private static final String SCHEMA_MISMATCH_ERROR = "Schema mismatch: size is %s, but should be %s";

    private final RowIterator sourceData;
    private final @Nullable RecordReader recordReader;
    private final @Nullable SaveDatasetRecordWriter recordWriter;
    private Iterator<Object[]> rowIterator;

    /**
     * Conversion runs only when the source schema carries type information; otherwise rows pass
     * through unchanged.
     */
    public SaveDatasetDataPipe(final RowIterator sourceData,
                               final List<PlatformFieldRepresentation> sourceSchema,
                               final DataInsertCapabilities dataInsertCapabilities) {
        this.sourceData = sourceData;

        final var recordSchema = createRecordSchema(sourceSchema);
        if (recordSchema != null) {
            // Reader and writer share the same batch size, so one read batch always fits the
            // writer's row buffer.
            this.recordReader = new SavaDatasetRecordReader(this.sourceData, recordSchema, 1000);
            this.recordWriter = new SaveDatasetRecordWriter(recordSchema,
                    dataInsertCapabilities.getRecordConverterProvider(),
                    1000);
        } else {
            this.recordReader = null;
            this.recordWriter = null;
        }
    }

    @Override
    public boolean hasNext() {
        // Rows may still be buffered from the last converted batch after the source is exhausted,
        // so both must be checked.
        return sourceData.hasNext() ||
               (rowIterator != null && rowIterator.hasNext());
    }

    @Override
    public Object[] next() {
        // Passthrough mode when no schema could be built.
        if (recordReader == null || recordWriter == null) {
            return sourceData.next();
        }

        // A new batch is read only once the previous batch's rows are all handed out.
        if (rowIterator == null || !rowIterator.hasNext()) {
            final RecordBatch batch = recordReader.read();
            if (batch == null) {
                throw new NoSuchElementException();
            }

            recordWriter.write(batch);

            // getOutput returns copies, so the rows here stay intact when the writer's buffer is
            // refilled by the next batch.
            rowIterator = Arrays.asList(recordWriter.getOutput()).iterator();
        }

        return rowIterator.next();
    }

    @Nullable
    private RecordSchema createRecordSchema(final List<PlatformFieldRepresentation> sourceSchema) {
        final var valueTypes = sourceSchema.stream()
                .map(this::toRecordValueType)
                .flatMap(Optional::stream)
                .toList();

        // No typed columns at all means passthrough; a partly typed schema is rejected below since
        // conversion needs a type for every column.
        if (valueTypes.isEmpty()) {
            return null;
        }

        if (valueTypes.size() != sourceSchema.size()) {
            throw new IllegalArgumentException(SCHEMA_MISMATCH_ERROR.formatted(valueTypes.size(), sourceSchema.size()));
        }
        return RecordSchema.fromValueTypes(valueTypes);
    }

    private Optional<RecordValueType> toRecordValueType(final PlatformFieldRepresentation sourceField) {
        // No type information means no conversion, the data is kept intact.
        final SourceDataTypeRepresentation sourceType = sourceField.sourceDataType;
        if (sourceType == null) {
            return Optional.empty();
        }

        // The source type name has to match a CanonicalColumnType constant exactly, or valueOf
        // throws IllegalArgumentException.
        final CanonicalColumnType canonicalDataType = CanonicalColumnType.valueOf(sourceType.name);
        return Optional.of(new RecordValueType(canonicalDataType, sourceType.precision, sourceType.scale));
    }

}
