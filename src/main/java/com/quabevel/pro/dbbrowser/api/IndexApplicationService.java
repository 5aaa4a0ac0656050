/*
 * Exposes one operation that starts indexing; it takes no arguments and returns nothing.
 */
package com.quabevel.pro.dbbrowser.api;

public interface IndexApplicationService {
    void performIndexing();
}
