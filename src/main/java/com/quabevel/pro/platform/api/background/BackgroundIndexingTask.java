/*
 * A unit of background indexing work that can be run, aborted and asked for the database object it
 * starts from.
 */
package com.quabevel.pro.platform.api.background;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.Abortable;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;

public interface BackgroundIndexingTask extends AbortedSource, Abortable
{
    void run();

    @Override
    void abort();

    DbObjectFqn getRootObjectFqn();
}
