package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.BaseTransactionSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TransactionSqlGenerator;

public interface TransactionSqlGeneratorProvider {
  /**
   * The standard BEGIN/COMMIT/ROLLBACK TRANSACTION statements unless a platform overrides this.
   */
  default TransactionSqlGenerator getTransactionSqlGenerator() {
    return new BaseTransactionSqlGenerator();
  }
}
