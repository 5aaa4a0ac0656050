/*
 * Checked exception for a failed SQL execution. It carries an optional product, whether the
 * failing query was generated, that query's begin shift, and detail messages. The two-argument
 * constructor uses an empty list, false and nulls.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;

import java.io.Serial;
import java.util.List;

import javax.annotation.Nullable;

public final class SqlExecutionError extends Exception {

    @Serial private static final long serialVersionUID = 8395591592447729246L;
    @Nullable private final ConnectedProduct product;
    private final boolean generatedQuery;
    @Nullable private final QueryRangeShift generatedQueryBeginShift;
    /**
     * Because the field is transient, Java deserialization leaves it null, so getErrorDetails can
     * return null on a deserialized instance.
     */
    private final transient List<String> errorDetails;

    public SqlExecutionError(String message, Throwable cause) {
        this(message, cause, List.of(), null, false, null);
    }

    public SqlExecutionError(String message,
                             Throwable cause,
                             List<String> errorDetails,
                             @Nullable ConnectedProduct product,
                             boolean generatedQuery,
                             @Nullable QueryRangeShift generatedQueryBeginShift) {
        super(message, cause);
        // Stored as an unmodifiable copy. A null list or null element throws NullPointerException.
        this.errorDetails = List.copyOf(errorDetails);
        this.product = product;
        this.generatedQuery = generatedQuery;
        this.generatedQueryBeginShift = generatedQueryBeginShift;
    }

    @Nullable
    public ConnectedProduct getProduct() {
        return product;
    }

    public boolean isGeneratedQuery() {
        return generatedQuery;
    }

    @Nullable
    public QueryRangeShift getGeneratedQueryBeginShift() {
        return generatedQueryBeginShift;
    }

    public List<String> getErrorDetails() {
        return errorDetails;
    }
}
