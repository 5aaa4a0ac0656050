/*
 * Describes a stored procedure. It extends the id-bearing base entity directly, not the function
 * hierarchy, so it keeps its own argument types and varargs flag beside the owner, source text,
 * execute-as-owner flag, built-in flag and result type. Values are set once in the constructor and
 * read through getters, with no checks or defaults applied.
 */
package platforms.netezza.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import io.vavr.control.Try;

import java.util.List;

public class NetezzaStoredProcedureInfo extends BaseEntityWithIdInfo {
  private final String owner;
  private final BaseDataType result;
  /**
   * Same Try wrapping as in the function descriptions: a failure in obtaining argument types is
   * held as a value and must be checked before the list is used.
   */
  private final Try<List<BaseDataType>> argumentTypes;
  private final String source;
  private final boolean executedAsOwner;
  private final boolean builtin;
  private final boolean varArgs;

  /**
   * The result type is the last parameter but is stored in the field declared second; order
   * matters, because three booleans sit next to each other and a swap would still compile.
   */
  public NetezzaStoredProcedureInfo(final String id,
                                    final String name,
                                    final String unquotedName,
                                    final String description,
                                    final String owner,
                                    final Try<List<BaseDataType>> argumentTypes,
                                    final String source,
                                    final boolean executedAsOwner,
                                    final boolean builtin,
                                    final boolean varArgs,
                                    final BaseDataType result) {
    super(id, name, unquotedName, description);
    this.owner = owner;
    this.argumentTypes = argumentTypes;
    this.source = source;
    this.executedAsOwner = executedAsOwner;
    this.builtin = builtin;
    this.varArgs = varArgs;
    this.result = result;
  }

  public String getOwner() {
    return owner;
  }

  public BaseDataType getResult() {
    return result;
  }

  public Try<List<BaseDataType>> getArgumentTypes() {
    return argumentTypes;
  }

  public String getSource() {
    return source;
  }

  public boolean isExecutedAsOwner() {
    return executedAsOwner;
  }

  public boolean isBuiltin() {
    return builtin;
  }

  public boolean isVarArgs() {
    return varArgs;
  }
}
