/*
 * Wraps a statement iterator with the query text so a custom Jackson serializer can pull statement
 * results one at a time. Every result handed out is also kept, so the total row count can be
 * summed afterwards.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.result;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.serializers.ExternalStatementOutputSerializer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementResultRepresentationV0;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.List;

@JsonSerialize(using = ExternalStatementOutputSerializer.class)
public class ExternalStatementOutputRepresentation {
    private final String query;
    private final SqlResultIterator statementIterator;
    /**
     * Grows by one on each next() call and is the only source for getRowCount.
     */
    private final List<StatementResultRepresentationV0> statementResults;

    public ExternalStatementOutputRepresentation(SqlResultIterator statementIterator, String query) {
        this.statementIterator = statementIterator;
        this.query = query;
        this.statementResults = new ArrayList<>();
    }

    public boolean hasNext() {
        return this.statementIterator.hasNext();
    }

    public StatementResultRepresentationV0 next() {
        StatementResultRepresentationV0 nextStatementResult =
            new StatementResultRepresentationV0(this.statementIterator.next());
        this.statementResults.add(nextStatementResult);
        return nextStatementResult;
    }

    /**
     * Sums counts over results already taken via next(), not over the whole iterator: before any
     * next() it is 0, and after results of 3 and 5 rows it is 8.
     */
    public long getRowCount() {
        return statementResults.stream().mapToLong(StatementResultRepresentationV0::getRowCount).sum();
    }

    public String getQuery() {
        return query;
    }
}
