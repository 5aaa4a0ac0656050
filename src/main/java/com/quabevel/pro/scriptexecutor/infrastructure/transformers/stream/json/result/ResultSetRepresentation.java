/*
 * Wraps a row iterator so the JSON serializer can stream each row's values one at a time, then
 * report the column metadata, the row count and whether the limit was hit. Rows are consumed from
 * the single iterator as they are written, not buffered here.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetColumn;
import com.quabevel.pro.platform.commonapi.query.execution.reader.ResultSetRowIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers.ResultSetRepresentationSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import javax.annotation.Nonnull;

@JsonSerialize(using = ResultSetRepresentationSerializer.class)
public final class ResultSetRepresentation {

    @Nonnull
    private final ResultSetRowIterator resultIterator;

    public ResultSetRepresentation(@Nonnull ResultSetRowIterator resultIterator) {
        this.resultIterator = resultIterator;
    }

    public boolean hasNext() {
        return this.resultIterator.hasNext();
    }

    /**
     * Advances the underlying iterator and returns only the row's values, so callers must check
     * hasNext first.
     */
    public Object[] next() {
        return this.resultIterator.next().getValues();
    }

    /**
     * When the limit flag is set, one fewer than the fetched count is reported, so 101 fetched
     * rows with the limit reached yields 100.
     */
    public long getRowCount() {
        long rowFetched = this.resultIterator.getRowFetched();
        return this.resultIterator.isLimitReached()
                ? rowFetched - 1
                : rowFetched;
    }

    public List<ResultSetColumn> getColumns() {
        return this.resultIterator.getColumns();
    }

    public boolean isLimitReached() {
        return this.resultIterator.isLimitReached();
    }

    @Nonnull
    public ResultSetRowIterator getResultIterator() {
        return resultIterator;
    }

}
