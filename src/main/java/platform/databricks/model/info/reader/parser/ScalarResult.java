package platform.databricks.model.info.reader.parser;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Function result or parameter
 *
 * @param dataType - common API type of the result
 * @param collate  - optional collation
 */
public record ScalarResult(BaseDataType dataType, String collate) {
}
