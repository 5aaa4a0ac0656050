/*
 * Abstracts transaction begin, commit and rollback over a caller-supplied runner that executes SQL
 * text, passing the runner's checked exception type through unchanged.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

public interface MergeTransactionControl {
    <E extends Exception> void begin(SqlRunner<E> r) throws E;

    <E extends Exception> void commit(SqlRunner<E> r) throws E;

    <E extends Exception> void rollback(SqlRunner<E> r) throws E;

    @FunctionalInterface
    interface SqlRunner<E extends Exception> {
        void run(String sql) throws E;
    }
}
