/*
 * Describes a table function: the shared function data and non-aggregate flags, plus the columns
 * it returns and a flag for an unspecified result shape. The constructor copies the column list,
 * and getters return the stored values.
 */
package platforms.netezza.model.info.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;

public class NetezzaTableFunctionInfo extends AbstractNetezzaNonAggregateFunctionInfo {
  private final List<NetezzaResultColumnInfo> resultColumns;
  /**
   * Flag kept alongside the column list; the constructor does not check it against resultColumns,
   * so both are stored as given.
   */
  private final boolean isAnyResultType;

  public NetezzaTableFunctionInfo(final String id,
                                  final String name,
                                  final String unquotedName,
                                  final String description,
                                  final Try<List<BaseDataType>> argumentTypes,
                                  final String externalName,
                                  final boolean varargs,
                                  final boolean builtin,
                                  final boolean returnsNullOnNullInput,
                                  final boolean deterministic,
                                  final List<NetezzaResultColumnInfo> resultColumns,
                                  final boolean isAnyResultType) {
    super(id, name, unquotedName, description, argumentTypes, externalName, varargs, builtin, returnsNullOnNullInput, deterministic);
    // Copies the incoming list, so later changes to the caller's list do not reach this object;
    // passing null throws NullPointerException here.
    this.resultColumns = new ArrayList<>(resultColumns);
    this.isAnyResultType = isAnyResultType;
  }

  /**
   * Returns the internal copy itself, so changes made through the returned list also change this
   * object.
   */
  public List<NetezzaResultColumnInfo> getResultColumns() {
    return resultColumns;
  }

  public boolean isAnyResultType() {
    return isAnyResultType;
  }
}
