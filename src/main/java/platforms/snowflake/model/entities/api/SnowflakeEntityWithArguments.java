/*
 * Default Snowflake behaviour for entities that take arguments. The argument list comes from the
 * ARGUMENTS children and is rendered as data type text, with optional arguments in square
 * brackets, and the shared default formatter formats the data types.
 */
package platforms.snowflake.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.util.List;

import platforms.snowflake.model.entities.routine.SnowflakeArgument;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public interface SnowflakeEntityWithArguments extends EntityWithArguments, IdInfo {

  SnowflakeRoutineProperties getRoutineProperties();

  @Override
  default String getSignature() {
    return String.format("(%s)", EntityWithArguments.super.getArguments());
  }

  @Override
  default String getArguments() {
    final List<SnowflakeArgument> arguments =
        getChildren().getEntities(EntityCategory.ARGUMENTS, true);
    final StringBuilder sb = new StringBuilder();
    // Required types are joined by ", ". An optional argument after others becomes " [, T]", or
    // "[T]" when it is first, so T1 followed by an optional T2 gives "T1 [, T2]". No arguments
    // give an empty string.
    for (var argument : arguments) {
      final boolean isFirst = sb.length() == 0;
      if (!isFirst && argument.isOptional()) {
        sb.append(" ");
      }
      if (argument.isOptional()) {
        sb.append("[");
      }
      if (!isFirst) {
        sb.append(", ");
      }
      sb.append(DataTypeUtils.defaultFormatDataType(argument.getDataType()));
      if (argument.isOptional()) {
        sb.append("]");
      }
    }
    return sb.toString();
  }

  @Override
  default String formatDataType(BaseDataType dataType) {
    return DataTypeUtils.defaultFormatDataType(dataType);
  }
}
