/*
 * Walks a SqlResultIterator one statement at a time, wrapping each result in a
 * StatementResultRepresentationV0 and keeping every wrapper it hands out so the rows can be
 * totalled afterwards, alongside the query text.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers.StatementOutputRepresentationSerializerV0;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

@JsonSerialize(using = StatementOutputRepresentationSerializerV0.class)
public final class StatementOutputRepresentationV0 {

    private final String query;

    private final SqlResultIterator statementIterator;

    /**
     * Filled only by next(); it holds the results already returned, not pending ones.
     */
    private final List<StatementResultRepresentationV0> statementResults;

    public StatementOutputRepresentationV0(final SqlResultIterator statementIterator, final String query) {
        this.statementIterator = statementIterator;
        this.query = query;
        this.statementResults = new ArrayList<>();
    }

    public boolean hasNext() {
        return this.statementIterator.hasNext();
    }

    public StatementResultRepresentationV0 next() {
        final var nextStatementResult = new StatementResultRepresentationV0(this.statementIterator.next());
        this.statementResults.add(nextStatementResult);
        return nextStatementResult;
    }

    /**
     * Sums only results fetched so far, so it is complete once hasNext() is false; results of 3
     * and 5 rows give 8, and 0 before any next() call.
     */
    public long getRowCount() {
        return statementResults.stream().mapToLong(StatementResultRepresentationV0::getRowCount).sum();
    }

    public String getQuery() {
        return query;
    }
}
