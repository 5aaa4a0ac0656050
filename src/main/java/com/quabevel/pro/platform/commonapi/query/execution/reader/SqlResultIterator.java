/*
 * Walks a collection of SQL strings and yields every result they produce, with execution and
 * result fetching delegated to a StatementProcessor. hasNext first checks for results still
 * pending from the current query and only then runs further queries. next relies on a prior true
 * hasNext and throws NoSuchElementException when the processor returns no result.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Iterator over execution result of set of queries (represented as sequence of strings), returns data type is
 * SqlResult.
 */
public class SqlResultIterator implements Iterator<SqlResult>, AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(SqlResultIterator.class);
    private final StatementProcessor statementProcessor;
    private final Iterator<String> queryIterator;

    public SqlResultIterator(StatementProcessor statementProcessor, Collection<String> queries) {
        this.statementProcessor = statementProcessor;
        // The unmodifiable view keeps this iterator from removing queries from the caller's
        // collection.
        this.queryIterator = Collections.unmodifiableCollection(queries).iterator();
    }

    @Override
    public boolean hasNext() {
        return statementProcessor.hasNextResult() || executeNextQueries();
    }

    @Override
    public SqlResult next() {
        var result = statementProcessor.getResult();
        if (result == null) throw new NoSuchElementException();
        return result;
    }

    public void cancel() {
        statementProcessor.cancel();
    }

    @Override
    public void close() {
        statementProcessor.close();
    }

    /**
     * Runs queries in order until execute returns true or the processor reports pending results;
     * queries that yield neither are skipped, and false means the queries are exhausted.
     */
    private boolean executeNextQueries() {
        while (queryIterator.hasNext()) {
            if (statementProcessor.execute(queryIterator.next())) return true;
            else if (statementProcessor.hasNextResult()) return true;
        }

        return false;
    }
}
