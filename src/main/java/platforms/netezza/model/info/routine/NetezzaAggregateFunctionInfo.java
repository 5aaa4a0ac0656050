/*
 * Describes an aggregate function: the shared function data plus one result type. It extends the
 * base directly rather than the non-aggregate class, so it has none of the built-in, null-on-null
 * or deterministic flags.
 */
package platforms.netezza.model.info.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import io.vavr.control.Try;

import java.util.List;

public class NetezzaAggregateFunctionInfo extends AbstractNetezzaFunctionInfo {
  private final BaseDataType resultType;

  /**
   * The parameter order differs from the parent: resultType comes before varargs. The super call
   * reorders them so varargs reaches the shared field and resultType stays here.
   */
  public NetezzaAggregateFunctionInfo(final String id,
                                      final String name,
                                      final String unquotedName,
                                      final String description,
                                      final Try<List<BaseDataType>> argumentTypes,
                                      final String externalName,
                                      final BaseDataType resultType,
                                      final boolean varargs) {
    super(id, name, unquotedName, description, argumentTypes, externalName, varargs);
    this.resultType = resultType;
  }

  public BaseDataType getResultType() {
    return resultType;
  }
}
