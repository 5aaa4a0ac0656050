/*
 * Reads rows from a RowIterator into a RecordBatch, converting values held as text into java.time
 * types chosen by each schema column's canonical type. Every read call refills the single batch
 * made in the constructor, so a batch must be used up before the next read.
 */
package com.quabevel.pro.savedataset.core.application.datapipe;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.DataIOUtils;
import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.savedataset.core.application.iterator.RowIterator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SavaDatasetRecordReader implements RecordReader {

    private static final int NANOS_PER_MICROSECOND = 1000;
    /**
     * BigDecimal keeps fractional seconds exact, so nine decimal places map onto whole
     * nanoseconds.
     */
    private static final BigDecimal NANOS_PER_SECOND = new BigDecimal(1_000_000_000);

    private final RowIterator sourceData;
    private final RecordBatch batch;

    public SavaDatasetRecordReader(final RowIterator sourceData, final RecordSchema schema, final int batchSize) {
        this.sourceData = sourceData;
        // One record per row up to batchSize, each with one value slot per schema column,
        // allocated once and reused by every read.
        this.batch = RecordBatch.createBatch(batchSize, schema.columns().size(), schema);
    }

    @Nullable
    @Override
    public RecordBatch read() {
        var rowCount = 0;

        final List<RecordSchemaColumn> columns = batch.getSchema().columns();

        // At most batchSize rows are filled per call, and the loop stops early when the source
        // runs out, so the last batch may be only partly filled.
        for (DataRecord record : batch.getRecords()) {
            if (!sourceData.hasNext()) {
                break;
            }

            final var sourceRow = sourceData.next();
            final var recordValues = record.values();

            for (int i = 0; i < sourceRow.length; i++) {
                recordValues[i] = convertValue(sourceRow[i], columns.get(i).valueType().type());
            }
            rowCount++;
        }

        // Zero rows means the source was already exhausted, and null tells the caller there is
        // nothing more to read.
        if (rowCount == 0) {
            return null;
        }

        // Records beyond this count still hold values from an earlier call, so readers must stop
        // at the record count.
        batch.setRecordCount(rowCount);
        return batch;
    }

    @Override
    public void close() {
    }

    @Nullable
    private static Object convertValue(@Nullable final Object value, final CanonicalColumnType type) {
        if (value == null) {
            return null;
        }

        final Object result;
        switch (type) {
            case TIME:
                result = toTimeRecordValue(value);
                break;
            case DATE:
                result = toDateRecordValue(value);
                break;
            case TIMESTAMP:
                result = toTimestampRecordValue(value);
                break;
            case INTERVAL_YEARS_MONTHS:
                result = toPeriodRecordValue(value);
                break;
            case INTERVAL_DAYS_NANOSECONDS:
                result = toDurationRecordValue(value);
                break;
            // Any other column type keeps the value object as received.
            default:
                result = value;
        }

        return result;
    }

    private static LocalTime toTimeRecordValue(@Nonnull final Object value) {
        // The value is microseconds since midnight; for example, 3600000000 becomes 01:00.
        final var microseconds = Long.parseLong(value.toString());
        return LocalTime.ofNanoOfDay(microseconds * NANOS_PER_MICROSECOND);
    }

    private static LocalDate toDateRecordValue(@Nonnull final Object value) {
        final var strValue = value.toString();
        // Infinity markers map to the shared sentinel dates before numeric parsing, which would
        // reject them.
        if (DataTypeUtils.isInfinityStringValue(strValue)) {
            return DataIOUtils.POSITIVE_INFINITE_DATE;
        }

        if (DataTypeUtils.isNegativeInfinityStringValue(strValue)) {
            return DataIOUtils.NEGATIVE_INFINITE_DATE;
        }

        // Any other value is a day count from 1970-01-01, so "1" gives 1970-01-02.
        return LocalDate.ofEpochDay(Long.parseLong(strValue));
    }

    private static LocalDateTime toTimestampRecordValue(@Nonnull final Object value) {
        final var strValue = value.toString();
        if (DataTypeUtils.isInfinityStringValue(strValue)) {
            return DataIOUtils.POSITIVE_INFINITE_TIMESTAMP;
        }

        if (DataTypeUtils.isNegativeInfinityStringValue(strValue)) {
            return DataIOUtils.NEGATIVE_INFINITE_TIMESTAMP;
        }

        final var bd = new BigDecimal(strValue);
        // Flooring keeps the fraction non-negative before the epoch: "-1.5" floors to -2 with
        // fraction 0.5, giving 500000000 nanos and 1969-12-31T23:59:58.5.
        final var secondsBd = bd.setScale(0, RoundingMode.FLOOR);
        final var fraction = bd.subtract(secondsBd);
        // intValueExact throws ArithmeticException when the text has a nonzero digit beyond the
        // ninth decimal place.
        final var nanos = fraction.multiply(NANOS_PER_SECOND).intValueExact();
        final var epochSecond = secondsBd.longValueExact();

        return LocalDateTime.ofEpochSecond(epochSecond, nanos, ZoneOffset.UTC);
    }

    private static Period toPeriodRecordValue(@Nonnull final Object value) {
        final var months = Long.parseLong(value.toString());
        // The month count is not normalized, so 14 gives P14M, not P1Y2M; counts outside int range
        // throw ArithmeticException.
        return Period.ofMonths(Math.toIntExact(months));
    }

    private static Duration toDurationRecordValue(@Nonnull final Object value) {
        // string representation is seconds with fractions, even it's interval day to second
        final var strValue = value.toString();
        // This is the same floor-and-fraction split used for timestamps: "-0.25" gives -1 second
        // plus 750000000 nanos, which Duration holds as -0.25 seconds.
        final BigDecimal bd = new BigDecimal(strValue);
        final BigDecimal secondsBd = bd.setScale(0, RoundingMode.FLOOR);
        final BigDecimal fraction = bd.subtract(secondsBd);
        final int nanos = fraction.multiply(NANOS_PER_SECOND).intValueExact();

        return Duration.ofSeconds(secondsBd.longValueExact(), nanos);
    }
}
