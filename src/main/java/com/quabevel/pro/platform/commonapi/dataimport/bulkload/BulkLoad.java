package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;

import javax.annotation.Nullable;

/**
 * Allows to perform bulk load to table.
 */
public interface BulkLoad {

    /**
     * @return a result of import
     */
    BulkLoadResult doLoad(final BulkLoadParams params);

    /**
     * @return a platform
     */
    String getPlatform();

    /**
     * @return An abort tracker instance
     */
    AbortTracker getAbortTracker();

    /**
     * Set query origin. Does nothing by default.
     *
     * @param origin origin of all bulkload queries
     */
    default void setQueryOrigin(@Nullable final QueryOrigin origin) {
    }
}
