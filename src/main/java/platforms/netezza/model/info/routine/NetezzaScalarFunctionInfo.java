/*
 * Describes a scalar function: the shared function data, the three non-aggregate flags, and a
 * single result type. Every value comes in through the constructor and is read back through
 * getters.
 */
package platforms.netezza.model.info.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import io.vavr.control.Try;

import java.util.List;

public class NetezzaScalarFunctionInfo extends AbstractNetezzaNonAggregateFunctionInfo {
  private final BaseDataType resultType;

  /**
   * The flag parameter is spelled builtin here and is forwarded positionally to the parent's
   * builtIn, so only its position matters; resultType is last and kept in this class.
   */
  public NetezzaScalarFunctionInfo(final String id,
                                   final String name,
                                   final String unquotedName,
                                   final String description,
                                   final Try<List<BaseDataType>> argumentTypes,
                                   final String externalName,
                                   final boolean varargs,
                                   final boolean builtin,
                                   final boolean returnsNullOnNullInput,
                                   final boolean deterministic,
                                   final BaseDataType resultType) {
    super(id, name, unquotedName, description, argumentTypes, externalName, varargs, builtin, returnsNullOnNullInput, deterministic);
    this.resultType = resultType;
  }

  public BaseDataType getResultType() {
    return resultType;
  }
}
