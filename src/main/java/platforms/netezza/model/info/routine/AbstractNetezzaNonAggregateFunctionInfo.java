/*
 * Adds three flags to the shared function data: built-in, returns null on null input, and
 * deterministic. The scalar and table function descriptions extend it. All values are fixed at
 * construction and read back through plain getters, with no defaults or checks applied.
 */
package platforms.netezza.model.info.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import io.vavr.control.Try;

import java.util.List;

public abstract class AbstractNetezzaNonAggregateFunctionInfo extends AbstractNetezzaFunctionInfo {
  private final boolean builtIn;
  private final boolean returnsNullOnNullInput;
  private final boolean deterministic;

  /**
   * Protected, so only subclasses build it; the first seven arguments go to the parent constructor
   * in the same order, and the three flags are kept here.
   */
  protected AbstractNetezzaNonAggregateFunctionInfo(final String id,
                                                    final String name,
                                                    final String unquotedName,
                                                    final String description,
                                                    final Try<List<BaseDataType>> argumentTypes,
                                                    final String externalName,
                                                    final boolean varargs,
                                                    final boolean builtIn,
                                                    final boolean returnsNullOnNullInput,
                                                    final boolean deterministic) {
    super(id, name, unquotedName, description, argumentTypes, externalName, varargs);
    this.builtIn = builtIn;
    this.returnsNullOnNullInput = returnsNullOnNullInput;
    this.deterministic = deterministic;
  }

  public boolean isBuiltIn() {
    return builtIn;
  }

  public boolean isReturnsNullOnNullInput() {
    return returnsNullOnNullInput;
  }

  public boolean isDeterministic() {
    return deterministic;
  }
}
