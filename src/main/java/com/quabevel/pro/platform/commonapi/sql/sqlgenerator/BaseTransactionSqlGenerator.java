/*
 * Keeps all three default transaction statements from TransactionSqlGenerator without overriding
 * any.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

public class BaseTransactionSqlGenerator implements TransactionSqlGenerator {
}
