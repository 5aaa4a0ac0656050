/*
 * Reads one column of the current ResultSet row into a Java object, using its index, name and data
 * type.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ValueProcessor {
    Object process(ResultSet rs, int column, String columnName, BaseDataType type)
            throws SQLException;
}
