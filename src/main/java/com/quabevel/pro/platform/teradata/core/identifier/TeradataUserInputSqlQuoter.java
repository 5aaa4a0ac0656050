package com.quabevel.pro.platform.teradata.core.identifier;

/**
 * SqlQuoter instance to be used for quoting user inputs.
 */
public final class TeradataUserInputSqlQuoter extends TeradataSqlQuoter {
    /**
     * A single shared instance; the private constructor blocks any other instance.
     */
    public static final TeradataUserInputSqlQuoter TERADATA_INPUT_SQL_QUOTER = new TeradataUserInputSqlQuoter();

    private TeradataUserInputSqlQuoter() {
    }
}
