package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.StatementQueryTagSqlGenerator;

/**
 * Platform implementations of this class consider the platforms version of SQL, support of a
 * specific platform feature, and generates correct platform specific SQL.
 */
public interface StatementQueryTagSqlGeneratorProvider {
  /**
   * Has no default, so every platform provider must supply its own query tag generator.
   */
  StatementQueryTagSqlGenerator getStatementQueryTagSqlGenerator();
}
