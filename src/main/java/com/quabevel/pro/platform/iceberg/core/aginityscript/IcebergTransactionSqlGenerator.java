/*
 * Generates transaction SQL for this platform; the only statement it produces is a fixed COMMIT.
 */
package com.quabevel.pro.platform.iceberg.core.aginityscript;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TransactionSqlGenerator;

public class IcebergTransactionSqlGenerator implements TransactionSqlGenerator {
    private static final String COMMIT = "COMMIT";

    @Override
    public String generateCommitTransaction() {
        return COMMIT;
    }
}
