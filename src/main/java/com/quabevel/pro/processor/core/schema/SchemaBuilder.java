/*
 * Infers a column schema from sample rows by keeping, per column, the list of candidate types
 * still consistent with every non-empty value seen so far. Callers create it from header names and
 * a DatePatternDescriptor, feed rows through analyzeRow, then call build. Each row may widen the
 * schema with generated column names, narrows each column's candidates, and copies the first
 * candidate's type, precision and scale into that column's FieldBuilder. Columns that were never
 * assigned a type come out as String in build. The instance holds mutable state across calls and
 * is marked as not thread-safe.
 */
package com.quabevel.pro.processor.core.schema;

import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NotThreadSafe
@FieldDefaults(level = AccessLevel.PRIVATE)
public class SchemaBuilder {
    /**
     * Marker meaning no value has set the type yet; build replaces it with DEFAULT_TYPE.
     */
    private static final Class<?> INITIAL_TYPE = Object.class;
    private static final Class<?> DEFAULT_TYPE = String.class;


    /**
     * Each set lists the previous candidate types under which the named type stays possible; a
     * BigDecimal is still allowed after long values, but long is not allowed after BigDecimal, so
     * types only widen.
     */
    private static final Set<Class<?>> BOOLEAN_COMPATIBLE_TYPES = Set.of(boolean.class);
    private static final Set<Class<?>> LONG_COMPATIBLE_TYPES = Set.of(long.class);
    private static final Set<Class<?>> BIG_DECIMAL_COMPATIBLE_TYPES = Set.of(long.class, BigDecimal.class);
    private static final Set<Class<?>> DATE_COMPATIBLE_TYPES = Set.of(LocalDate.class);
    private static final Set<Class<?>> DATE_TIME_COMPATIBLE_TYPES = Set.of(LocalDate.class, LocalDateTime.class);
    private static final Set<Class<?>> ZONED_DATE_TIME_COMPATIBLE_TYPES = Set.of(LocalDate.class, LocalDateTime.class, ZonedDateTime.class);
    /**
     * Lower bound for inferred string length: a whitespace-only cell passes the empty check, trims
     * to length 0 and still yields 1.
     */
    private static final long MIN_STRING_LENGTH = 1;
    @Nonnull
    FieldBuilder[] schema;
    /**
     * Parallel to schema: entry i holds column i's current candidates in inference order, and
     * stays empty until a non-empty value is seen.
     */
    List<List<FieldType>> fieldTypes;
    @Nonnull
    final DatePatternDescriptor datePatternDescriptor;

    @Nonnull
    public static SchemaBuilder create(@Nonnull List<String> fieldNames, @Nonnull DatePatternDescriptor datePatternDescriptor) {
        FieldBuilder[] schema = IntStream.range(0, fieldNames.size())
                .mapToObj(f -> new FieldBuilder(f, fieldNames.get(f), INITIAL_TYPE))
                .toArray(FieldBuilder[]::new);
        // Wrapped in ArrayList because Stream.toList returns an unmodifiable list and
        // adjustSchemaSize appends to it.
        List<List<FieldType>> fieldTypes = new ArrayList<>(Stream.of(schema).map(fb -> new ArrayList<FieldType>()).toList());
        return new SchemaBuilder(schema, fieldTypes, datePatternDescriptor);
    }

    public void analyzeRow(@Nonnull Object[] row) {
        adjustSchemaSize(row);
        for (int i = 0; i < schema.length; i++) {
            FieldBuilder field = schema[i];
            // Missing trailing cells and null cells both become null, which leaves that column's
            // candidates unchanged.
            String value = (i < row.length && row[i] != null) ? row[i].toString() : null;
            List<FieldType> currentTypes = inferTypes(value, fieldTypes.get(i));
            // With no candidates yet the column is set to String with no precision; otherwise the
            // first candidate, the most specific in inference order, is applied.
            FieldType fieldType = currentTypes.isEmpty() ? new FieldType(String.class, null, null) : currentTypes.get(0);
            field.type(fieldType.type)
                    .precision(fieldType.precision)
                    .scale(fieldType.scale);
            // Stored so the next row's inference starts from these candidates.
            fieldTypes.set(i, currentTypes);
        }

    }

    @Nonnull
    public List<SchemaFieldRepresentation> build() {
        return Stream.of(schema)
                .map(f -> f.build(DEFAULT_TYPE))
                .toList();
    }

    /**
     * Extra columns are named col_ followed by their index; e.g. two headers and a four-cell row
     * add col_2 and col_3. Shorter rows never shrink the schema.
     */
    private void adjustSchemaSize(@Nonnull Object[] row) {
        int prevLength = schema.length;
        if (prevLength < row.length) {
            schema = Arrays.copyOf(schema, row.length);
            for (int i = prevLength; i < schema.length; i++) {
                schema[i] = new FieldBuilder(i, "col_" + i, INITIAL_TYPE);
                fieldTypes.add(new ArrayList<>());
            }
        }
    }

    /**
     * Precision is sized to fit both the widest integer part and the widest fraction seen.
     * Example: previous 12.5 (precision 3, scale 1) and current 3.75 (precision 3, scale 2) give
     * max(2, 1) + max(1, 2) = 4. A previous long candidate has null precision and scale, each
     * counted as 0.
     */
    private static Long inferDecimalPrecision(@Nonnull final String value, @Nonnull final List<FieldType> prevTypes) {
        BigDecimal decimalValue = new BigDecimal(value.trim());
        int currentPrecision = decimalValue.precision();
        return getPrevType(BIG_DECIMAL_COMPATIBLE_TYPES, prevTypes)
                .map(
                        prevType -> {
                            Long prevPrecision = Optional.ofNullable(prevType.precision).orElse(0L);
                            Integer prevScale = Optional.ofNullable(prevType.scale).orElse(0);
                            long prevWholePartDigits = prevPrecision - prevScale;
                            int currentScale = decimalValue.scale();
                            int currentWholePartDigits = currentPrecision - currentScale;
                            long maxWholePartDigits = Math.max(prevWholePartDigits, currentWholePartDigits);
                            int maxScale = Math.max(prevScale, currentScale);
                            return maxWholePartDigits + maxScale;
                        }
                )
                .orElse((long) currentPrecision);
    }

    /**
     * Result is the larger of the current scale and a previous decimal scale; a previous long has
     * no scale, so the current one is used.
     */
    private static Integer inferScale(@Nonnull final String value, @Nonnull final List<FieldType> prevTypes) {
        int currentScale = new BigDecimal(value.trim()).scale();
        return getPrevType(BIG_DECIMAL_COMPATIBLE_TYPES, prevTypes)
                .flatMap(prevType -> Optional.ofNullable(prevType.scale)
                        .map(prevScale -> Math.max(currentScale, prevScale)))
                .orElse(currentScale);
    }

    @Nonnull
    private List<FieldType> inferTypes(@Nullable final String value, @Nonnull final List<FieldType> prevTypes) {
        // The empty check runs before trimming, so only truly empty cells are skipped;
        // whitespace-only cells go on as an empty string and fail every check but String.
        if (value == null || value.isEmpty()) {
            return prevTypes;
        }
        String normalizedValue = value.trim();
        ArrayList<FieldType> newTypes = new ArrayList<>();
        inferBoolean(normalizedValue, prevTypes).ifPresent(newTypes::add);
        inferDate(normalizedValue, prevTypes).ifPresent(newTypes::add);
        inferDateTime(normalizedValue, prevTypes).ifPresent(newTypes::add);
        inferZonedDateTime(normalizedValue, prevTypes).ifPresent(newTypes::add);
        inferNumber(normalizedValue, prevTypes).ifPresent(newTypes::add);
        newTypes.add(inferString(normalizedValue, prevTypes));
        return newTypes;
    }

    private Optional<FieldType> inferZonedDateTime(@Nonnull final String normalizedValue, @Nonnull final List<FieldType> prevTypes) {
        if (isCompatibleType(ZONED_DATE_TIME_COMPATIBLE_TYPES, prevTypes) && isZonedDateTime(normalizedValue)) {
            return Optional.of(new FieldType(ZonedDateTime.class));
        }
        return Optional.empty();
    }

    private Optional<FieldType> inferDateTime(@Nonnull final String normalizedValue, @Nonnull final List<FieldType> prevTypes) {
        if (isCompatibleType(DATE_TIME_COMPATIBLE_TYPES, prevTypes) && isDateTime(normalizedValue)) {
            return Optional.of(new FieldType(LocalDateTime.class));
        }
        return Optional.empty();
    }

    private Optional<FieldType> inferDate(@Nonnull final String normalizedValue, @Nonnull final List<FieldType> prevTypes) {
        if (isCompatibleType(DATE_COMPATIBLE_TYPES, prevTypes) && isDate(normalizedValue)) {
            return Optional.of(new FieldType(LocalDate.class));
        }
        return Optional.empty();
    }

    /**
     * Matches the DataTypeParser word lists on the trimmed value, ignoring case.
     */
    private Optional<FieldType> inferBoolean(@Nonnull final String value, @Nonnull final List<FieldType> prevTypes) {
        if (isCompatibleType(BOOLEAN_COMPATIBLE_TYPES, prevTypes) && DataTypeParser.isBoolean(value)) {
            return Optional.of(new FieldType(boolean.class));
        }
        return Optional.empty();
    }

    /**
     * long is tried first and BigDecimal only when that fails, so a row adds at most one numeric
     * candidate. Example: 42 then 4.2 drops long, which needs a previous long, and keeps
     * BigDecimal, which accepts one. A value past the long range also falls through to BigDecimal.
     */
    private static Optional<FieldType> inferNumber(@Nonnull final String value, @Nonnull final List<FieldType> prevTypes) {
        if (isCompatibleType(LONG_COMPATIBLE_TYPES, prevTypes) && isLong(value)) {
            return Optional.of(new FieldType(long.class));
        }
        if (isCompatibleType(BIG_DECIMAL_COMPATIBLE_TYPES, prevTypes) && isBigDecimal(value)) {
            return Optional.of(new FieldType(BigDecimal.class, inferDecimalPrecision(value, prevTypes), inferScale(value, prevTypes)));
        }
        return Optional.empty();
    }

    /**
     * Precision tracks the longest trimmed value seen, at least 1. Example: a previous String
     * precision of 5 and the value abc keep 5; abcdefg raises it to 7.
     */
    private static FieldType inferString(@Nonnull final String value, @Nonnull final List<FieldType> prevTypes) {
        long newPrecision = Math.max(value.length(), MIN_STRING_LENGTH);
        Long oldPrecision = getPrevType(Set.of(String.class), prevTypes)
                .map(prevType -> prevType.precision)
                .orElse(MIN_STRING_LENGTH);
        return new FieldType(String.class, Math.max(oldPrecision, newPrecision), null);
    }

    /**
     * An empty candidate list means this is the column's first value, where every type may be
     * tried.
     */
    private static boolean isCompatibleType(Set<Class<?>> compatibleTypes, List<FieldType> prevTypes) {
        return prevTypes.isEmpty()
               || getPrevType(compatibleTypes, prevTypes).isPresent();
    }

    /**
     * Returns the earliest matching candidate in list order, which is inference order.
     */
    private static Optional<FieldType> getPrevType(Set<Class<?>> compatibleTypes, List<FieldType> prevTypes) {
        return prevTypes.stream()
                .filter(prevType -> compatibleTypes.contains(prevType.type))
                .findFirst();
    }

    /**
     * Each wider check first accepts the narrower form, so a plain date also counts as date-time
     * and zoned date-time; that keeps a date column able to widen when later rows carry times.
     */
    private boolean isZonedDateTime(String value) {
        if (isDateTime(value)) {
            return true;
        }
        return datePatternDescriptor.toZonedDateTime(value) != null;
    }

    private boolean isDateTime(String value) {
        if (isDate(value)) {
            return true;
        }
        return datePatternDescriptor.toLocalDateTime(value) != null;
    }

    private boolean isDate(String value) {
        return datePatternDescriptor.toLocalDate(value) != null;
    }

    /**
     * Accepts forms Long rejects, such as 1e3 or 2.50, and integers beyond the long range; input
     * is already trimmed, since BigDecimal rejects surrounding spaces.
     */
    private static boolean isBigDecimal(String value) {
        try {
            new BigDecimal(value);
            return true;
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    private static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException ignored) {
        }
        return false;
    }

    /**
     * Precision is filled only for BigDecimal and inferred String candidates, and scale only for
     * BigDecimal; every other candidate leaves both null.
     */
    private record FieldType(Class<?> type, Long precision, Integer scale) {
        public FieldType(Class<?> type) {
            this(type, null, null);
        }
    }
}
