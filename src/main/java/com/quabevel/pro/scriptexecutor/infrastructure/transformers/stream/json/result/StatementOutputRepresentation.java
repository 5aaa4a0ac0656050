/*
 * Walks the results of a query one statement at a time, turning each into a
 * StatementResultRepresentation when the serializer asks for it. Every result handed out is kept
 * so row totals can be summed afterwards, and the query text is kept for the execution stats.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers.StatementOutputRepresentationSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

@JsonSerialize(using = StatementOutputRepresentationSerializer.class)
public final class StatementOutputRepresentation {

    private final String query;
    private final SqlResultIterator statementIterator;
    private final List<StatementResultRepresentation> statementResults;

    public StatementOutputRepresentation(SqlResultIterator statementIterator, String query) {
        this.statementIterator = statementIterator;
        this.query = query;
        this.statementResults = new ArrayList<>();
    }

    public boolean hasNext() {
        return this.statementIterator.hasNext();
    }

    /**
     * Each result is both returned and recorded, and getRowCount sees only results already taken
     * here.
     */
    public StatementResultRepresentation next() {
        final var nextStatementResult = new StatementResultRepresentation(this.statementIterator.next());
        this.statementResults.add(nextStatementResult);
        return nextStatementResult;
    }

    /**
     * Sums over the recorded results only, so calling it before iteration finishes undercounts,
     * and with none taken it returns 0.
     */
    public long getRowCount() {
        return this.statementResults.stream().mapToLong(StatementResultRepresentation::getRowCount).sum();
    }

    public String getQuery() {
        return query;
    }

}
