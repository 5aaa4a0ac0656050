/*
 * Supplies table entries and, given a table id string, column entries.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

import java.util.List;

public interface PlatformDbObjectProvider {

    List<PlatformDbObject> getTables();

    List<PlatformDbObject> getColumns(String tabId);
}
