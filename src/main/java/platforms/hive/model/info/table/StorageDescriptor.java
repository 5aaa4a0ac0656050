/*
 * The storage layout of a Hive table as filled by the mapper. Only the column, bucket and sort
 * column names are parsed into identifiers; the location, formats, serde info and parameters stay
 * exactly as received.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;
import java.util.Map;

public record StorageDescriptor(
    List<ColumnInfo> cols,
    String location,
    String inputFormat,
    String outputFormat,
    boolean compressed,
    int numBuckets,
    SerdeInfo serdeInfo,
    List<DbObjectName> bucketCols,
    List<SortColumnInfo> sortCols,
    Map<String, String> parameters,
    SkewedInfo skewedInfo,
    boolean storedAsSubDirectories) {}
