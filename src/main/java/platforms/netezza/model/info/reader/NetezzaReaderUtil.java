/*
 * Holds one shared DbObjectName constant built from the text "Unknown".
 */
package platforms.netezza.model.info.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.experimental.UtilityClass;

@UtilityClass
public class NetezzaReaderUtil {
    public static final DbObjectName UNKNOWN = new DbObjectName("Unknown");
}
