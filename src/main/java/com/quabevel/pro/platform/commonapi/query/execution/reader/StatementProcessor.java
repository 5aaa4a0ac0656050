package com.quabevel.pro.platform.commonapi.query.execution.reader;

/** Executes query and allow iteration over query results. */
public interface StatementProcessor {
    SqlResult getResult();

    /**
     * The returned flag is read by SqlResultIterator as whether a result is now available.
     */
    boolean execute(String query);

    boolean hasNextResult();

    void cancel();

    void close();
}
