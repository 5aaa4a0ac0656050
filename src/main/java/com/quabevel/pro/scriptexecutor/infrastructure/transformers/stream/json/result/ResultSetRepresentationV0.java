/*
 * Wraps a ResultSetRowIterator so serializers can stream rows as value arrays and read columns,
 * row count and limit status; every call delegates to the iterator, so rows are consumed as they
 * are read.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers.ResultSetRepresentationSerializerV0;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.annotation.Nonnull;

@JsonSerialize(using = ResultSetRepresentationSerializerV0.class)
public final class ResultSetRepresentationV0 {

    @Nonnull
    private final ResultSetRowIterator resultIterator;

    public ResultSetRepresentationV0(@Nonnull final ResultSetRowIterator resultIterator) {
        this.resultIterator = resultIterator;
    }

    public boolean hasNext() {
        return resultIterator.hasNext();
    }

    /**
     * Returns only the row's values, not the row object itself.
     */
    public Object[] next() {
        return resultIterator.next().getValues();
    }

    /**
     * When the limit flag is set one fetched row is left out of the count: 101 fetched with the
     * limit hit gives 100, otherwise 101 stays 101.
     */
    public long getRowCount() {
        var rowFetched = resultIterator.getRowFetched();
        return resultIterator.isLimitReached() ? rowFetched - 1 : rowFetched;
    }

    public List<ResultSetColumn> getColumns() {
        return resultIterator.getColumns();
    }

    public boolean isLimitReached() {
        return resultIterator.isLimitReached();
    }

    @Nonnull
    public ResultSetRowIterator getResultIterator() {
        return resultIterator;
    }
}
