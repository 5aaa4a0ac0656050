/*
 * Immutable record of one function's header, argument types, return type, function type string and
 * determinism flag.
 */
package platform.trino.model.info.function;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

public record TrinoFunctionInfo(
    EntityWithIdHeader header,
    List<BaseDataType> inputArguments,
    BaseDataType returnType,
    String functionType,
    boolean deterministic
) {

}
