/*
 * Builds Snowflake-specific extra text for routine arguments and the target label for foreign keys
 * by overriding two hooks of the base extra-text generator.
 */
package platforms.snowflake.model.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;

import java.util.Objects;
import java.util.Optional;

import platforms.snowflake.model.entities.constraint.SnowflakeForeignKey;
import platforms.snowflake.model.entities.routine.SnowflakeArgument;

public class SnowflakeExtraTextGenerator extends BaseExtraTextGenerator {
  @Override
  protected Optional<String> getArgumentExtraText(ExtraTextContext context) {
    // Entities that are not Snowflake arguments give an empty Optional. For an argument, the parts
    // are the data type, the mode, the nullability and, when optional, " OPTIONAL", joined with no
    // separator of their own, so any spacing comes from the helpers.
    return Optional.of(context.getEntity()).filter(SnowflakeArgument.class::isInstance)
      .map(SnowflakeArgument.class::cast)
      .map(argument -> String.format("%s%s%s%s", formatDataType(argument.getDataType()), FormatUtil.formatArgumentModes(argument.getArgumentModes()), FormatUtil.formatNullable(argument.isNullable()), argument.isOptional() ? " OPTIONAL" : ""));
  }

  @Override
  protected String getJoinedSignature(ForeignKey foreignKey) {
    // Every foreign key reaching this generator must be a Snowflake one, or the cast throws
    // ClassCastException.
    SnowflakeForeignKey snowflakeForeignKey = (SnowflakeForeignKey) foreignKey;
    String columnsName = String.join(", ", snowflakeForeignKey.getJoinedColumnNames());
    // The schema is left out when it matches the key's own schema. For example, table ORDERS with
    // columns ID and REGION gives "ORDERS (ID, REGION)" in the same schema, and "SALES.ORDERS (ID,
    // REGION)" when the joined schema is SALES.
    if (Objects.equals(snowflakeForeignKey.getSchema().getName(), snowflakeForeignKey.getJoinedSchemaName())) {
      return String.format("%s (%s)", snowflakeForeignKey.getJoinedEntityName(), columnsName);
    } else {
      return String.format("%s.%s (%s)", snowflakeForeignKey.getJoinedSchemaName(), foreignKey.getJoinedEntityName(), columnsName);
    }
  }
}
