/*
 * Base holder for the data shared by the aggregate and non-aggregate function descriptions, beyond
 * the id, name, unquoted name and description kept by the base entity. Subclasses pass all seven
 * values up through the constructor, which stores them unchanged, and the class only hands them
 * back through getters.
 */
package platforms.netezza.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import io.vavr.control.Try;

import java.util.List;

public abstract class AbstractNetezzaFunctionInfo extends BaseEntityWithIdInfo {
  /**
   * Argument types are wrapped in a vavr Try, so a failure while obtaining them is carried as a
   * Failure value instead of stopping construction; callers must check or fold the Try before
   * reading the list.
   */
  private final Try<List<BaseDataType>> argumentTypes;
  private final String externalName; 
  private final boolean varargs; 

  public AbstractNetezzaFunctionInfo(final String id,
                                     final String name,
                                     final String unquotedName,
                                     final String description,
                                     final Try<List<BaseDataType>> argumentTypes,
                                     final String externalName,
                                     final boolean varargs) {
    super(id, name, unquotedName, description);
    this.argumentTypes = argumentTypes;
    this.externalName = externalName;
    this.varargs = varargs;
  }

  public Try<List<BaseDataType>> getArgumentTypes() {
    return argumentTypes;
  }

  public String getExternalName() {
    return externalName;
  }

  public boolean isVarargs() {
    return varargs;
  }
}
