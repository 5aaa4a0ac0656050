/*
 * Creates the child entities of a routine model: its numbered arguments, its table-function result
 * columns and its scalar result. Argument and column positions are 1-based. Missing names fall
 * back to generated labels, and missing argument modes fall back to `IN`. Each created object is
 * not kept here; the owning model is passed as the last constructor argument.
 */
package com.quabevel.pro.postgres.base.old.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionResultColumn;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutineArgument;

import java.util.List;
import java.util.Set;

public final class PostgresPlatformRoutineBuilder {
  private PostgresPlatformRoutineBuilder() {
  }

  /**
   * Expects the types list to drive the loop. The names and modes lists may be shorter.
   */
  public static void fillRoutineArguments(
    List<BaseDataType> argsTypes,
    List<DbObjectName> argumentNames,
    List<ArgumentMode> argumentModes,
    EntityWithArguments model) {
    for (int i = 0; i < argsTypes.size(); i++) {
      // Real names are used only when the names list covers every type and the entry is not empty.
      // Otherwise the argument is named positionally: two types with an empty names list give `$1`
      // and `$2`.
      DbObjectName argumentName = argumentNames.size() >= argsTypes.size() && !CommonStringUtils.isNullOrEmpty(argumentNames.get(i).getName())
        ? argumentNames.get(i)
        : new DbObjectName(String.format("$%d", i + 1));
      // Modes are taken per index where present. Any argument past the end of the modes list is
      // treated as `IN`.
      Set<ArgumentMode> argumentModeSet = i < argumentModes.size()
        ? Set.of(argumentModes.get(i))
        : Set.of(ArgumentMode.IN);
      new PostgresPlatformRoutineArgument(
        new EntityHeader(argumentName),
        argsTypes.get(i),
        i + 1,
        argumentModeSet,
        model);
    }
  }

  /**
   * `size` is an offset into `columnNames`, because result column names follow the leading names
   * in that list.
   */
  public static void fillFunctionReturnColumns(List<DbObjectName> columnNames,
                                               int size,
                                               List<BaseDataType> tableFunctionSignature,
                                               AbstractTableFunction functionModel) {
    for (int i = 0; i < tableFunctionSignature.size(); i++) {
      // For example, with `size` 2, names `[a, b, x, y]` and two result types, the columns are
      // named `x` and `y`.
      final int nameIndex = size + i;
      // When names run out, the header is built from the category name plus the 1-based column
      // number.
      final EntityHeader header = nameIndex < columnNames.size()
        ? new EntityHeader(columnNames.get(nameIndex))
        : new EntityHeader(String.format("%s %d",
        EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS.getName(),
        i + 1));
      new PostgresPlatformFunctionResultColumn(
        header,
        i + 1,
        tableFunctionSignature.get(i),
        functionModel);
    }
  }

  /**
   * Attaches a scalar result of the given type, using the type's default formatted text, to the
   * model.
   */
  public static void fillScalarResultType(BaseDataType resultType, ModelEntity model) {
    new BaseScalarFunctionResult(
      resultType,
      DataTypeUtils.defaultFormatDataType(resultType),
      model
    );
  }

  private static String getName(List<String> list, int number) {
    return number < list.size() ? list.get(number) : "";
  }
}
