package platform.databricks.model.info.routine;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.info.reader.parser.ArgumentOrReturnColumn;
import platform.databricks.model.info.reader.parser.ScalarResult;

/**
 * Each part that is parsed is held as a Try, so a failure to read arguments or the return shape
 * stays local to that part. isTableFunction tells whether the table columns or the scalar result
 * applies.
 */
public record DatabricksUserFunctionInfo(
    DbObjectName functionName,
    Map<String, String> functionProperties,

    Try<List<ArgumentOrReturnColumn>> inputArguments,

    /**
     * Will not be used in the case of scalar functions, because the function return type is presented by the field below.
     */
    Try<List<ArgumentOrReturnColumn>> tableFunctionReturnColumns,

    Try<ScalarResult> scalarFunctionReturnType,
    boolean isTableFunction,
    DatabricksFunctionLanguage language) {
}
