/*
 * Converts an SQLException into the messages reported to callers.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import java.sql.SQLException;
import java.util.List;

public interface SqlErrorProcessor {

  List<SqlMessage> process(SQLException sqlException);
}
