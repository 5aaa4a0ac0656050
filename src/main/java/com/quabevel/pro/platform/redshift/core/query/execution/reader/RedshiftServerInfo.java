/*
 * Holds whether the connected Redshift server is serverless, as determined by
 * RedshiftQueryAborterWithQuery.getServerInfo.
 */
package com.quabevel.pro.platform.redshift.core.query.execution.reader;

public class RedshiftServerInfo {
    private final boolean isServerLess;

    public RedshiftServerInfo(boolean isServerLess) {
        this.isServerLess = isServerLess;
    }

    public boolean isServerLess() {
        return isServerLess;
    }
}
