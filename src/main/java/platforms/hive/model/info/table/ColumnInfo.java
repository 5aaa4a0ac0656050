/*
 * A column's name, parsed as an identifier, with its type and comment kept as raw text.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record ColumnInfo(DbObjectName name, String type, String comment) {}
