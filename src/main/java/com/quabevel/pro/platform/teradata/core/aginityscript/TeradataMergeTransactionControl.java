/*
 * Brackets a merge with marker statements sent through the caller's SqlRunner. begin sends the
 * autocommit-off marker. commit and rollback each send their own marker and then the autocommit-on
 * marker.
 */
package com.quabevel.pro.platform.teradata.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.MergeTransactionControl;

public class TeradataMergeTransactionControl implements MergeTransactionControl {
  @Override
  public <E extends Exception> void begin(SqlRunner<E> runner) throws E {
    runner.run("/* __cgt_td_autocommit_off__ */");
  }

  @Override
  public <E extends Exception> void commit(SqlRunner<E> runner) throws E {
    // The finally block sends the autocommit-on marker even when the commit marker throws. If both
    // calls throw, the exception from finally is the one that propagates.
    try {
      runner.run("/* __cgt_td_commit__ */");
    } finally {
      runner.run("/* __cgt_td_autocommit_on__ */");
    }
  }

  @Override
  public <E extends Exception> void rollback(SqlRunner<E> runner) throws E {
    try {
      runner.run("/* __cgt_td_rollback__ */");
    } finally {
      runner.run("/* __cgt_td_autocommit_on__ */");
    }
  }
}
