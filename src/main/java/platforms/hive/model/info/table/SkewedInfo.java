/*
 * Skewed column names, with their skewed values kept as nested lists of raw objects.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

public record SkewedInfo(List<DbObjectName> skewedColNames, List<List<Object>> skewedColValues) {}
