package platform.databricks.model.info.reader.parser;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Argument or Return value definition of Userdefined functions/ procedure
 *
 * @param header   - argument name
 * @param dataType - data type
 * @param collate  - if exists collate
 */
public record ArgumentOrReturnColumn(EntityHeader header, BaseDataType dataType, String defaultValue, String collate) {
}
