/*
 * Immutable settings for running a query: a row limit, flags for string values, asynchronous
 * stream reading and transaction independence, plus an optional value processor, column type fixer
 * and audit origin. Lombok supplies the getters and the full constructor. A six-argument
 * constructor leaves origin null. The with methods change one field and return a copy.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.platform.commonapi.query.execution.reader.JdbcColumnTypeFixer;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ValueProcessor;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public final class QueryExecutionOptions {

    /**
     * Both presets use a row limit of 0 and no processor or fixer; EMPTY turns every flag off.
     */
    public static final QueryExecutionOptions EMPTY = new QueryExecutionOptions(0, false, false, false,  null, null);

    /**
     * Differs from EMPTY only in valuesAsString being true.
     */
    public static final QueryExecutionOptions RETURN_TO_UI = new QueryExecutionOptions(0, true, false, false,  null, null);

    private final int rowLimit;
    private final boolean valuesAsString;
    private final boolean asyncStreamRead;
    private final boolean transactionAgnostic;
    @Nullable
    private final ValueProcessor valueProcessor;
    @Nullable
    private final JdbcColumnTypeFixer columnTypeFixer;
    /**
     * Who runs the queries, told to the query execution listeners; null runs them unaudited.
     */
    @Nullable
    private final QueryOrigin origin;

    /**
     * Delegates with origin set to null, so options built this way run unaudited.
     */
    public QueryExecutionOptions(int rowLimit, boolean valuesAsString, boolean asyncStreamRead, boolean transactionAgnostic,
                                 @Nullable ValueProcessor valueProcessor, @Nullable JdbcColumnTypeFixer columnTypeFixer) {
        this(rowLimit, valuesAsString, asyncStreamRead, transactionAgnostic, valueProcessor, columnTypeFixer, null);
    }

    public QueryExecutionOptions withValueProcessor(@Nullable ValueProcessor valueProcessor) {
        // This compares references, not equals: passing the instance already held returns this
        // without allocating. Any other value, including an equal but distinct one, gives a new
        // object with only that field replaced.
        return this.valueProcessor == valueProcessor
                ? this : new QueryExecutionOptions(rowLimit, valuesAsString, asyncStreamRead, transactionAgnostic, valueProcessor, columnTypeFixer, origin);
    }

    public QueryExecutionOptions withColumnTypeFixer(@Nullable JdbcColumnTypeFixer columnTypeFixer) {
        // The same reference shortcut is applied to the column type fixer.
        return this.columnTypeFixer == columnTypeFixer
                ? this : new QueryExecutionOptions(rowLimit, valuesAsString, asyncStreamRead, transactionAgnostic, valueProcessor, columnTypeFixer, origin);
    }

    /**
     * Same identity shortcut as withValueProcessor, applied to the origin.
     */
    public QueryExecutionOptions withOrigin(@Nullable QueryOrigin origin) {
        return this.origin == origin
                ? this : new QueryExecutionOptions(rowLimit, valuesAsString, asyncStreamRead, transactionAgnostic, valueProcessor, columnTypeFixer, origin);
    }
}
