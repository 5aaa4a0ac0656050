/*
 * Implements begin, commit and rollback by asking the held TransactionSqlGenerator for the
 * matching statement text and handing it to the caller's runner; it executes nothing itself and
 * keeps no state besides the generator.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TransactionSqlGenerator;

/** SQL-backed transaction control. */
public final class SqlMergeTransactionControl implements MergeTransactionControl {

    private final TransactionSqlGenerator gen;

    public SqlMergeTransactionControl(final TransactionSqlGenerator gen) {
        this.gen = gen;
    }

    @Override
    public <E extends Exception> void begin(SqlRunner<E> run) throws E {
        run.run(gen.generateStartTransaction());
    }

    @Override
    public <E extends Exception> void commit(SqlRunner<E> run) throws E {
        run.run(gen.generateCommitTransaction());
    }

    @Override
    public <E extends Exception> void rollback(SqlRunner<E> run) throws E {
        run.run(gen.generateRollbackTransaction());
    }
}
