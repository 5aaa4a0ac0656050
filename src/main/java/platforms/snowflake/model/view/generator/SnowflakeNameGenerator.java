/*
 * Supplies display names. Snowflake shares get an owner-qualified name, and every other entity
 * goes to the base name generator.
 */
package platforms.snowflake.model.view.generator;

import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.NameContext;

import java.util.Optional;

import platforms.snowflake.model.entities.share.SnowflakeShare;

public class SnowflakeNameGenerator extends BaseNameGenerator {
  @Override
  public Optional<String> getName(NameContext context) {
    if (context.entity instanceof SnowflakeShare share) {
      return getShareName(share);
    }

    return super.getName(context);
  }

  private Optional<String> getShareName(SnowflakeShare share) {
    // A share owned by the current account gets an empty Optional. Otherwise the owner account is
    // prefixed, so owner ACC1 and share S give "ACC1.S". The owner account must not be null.
    return share.getProperties().getOwnerAccount().equals(share.getProperties().getCurrentAccount())
      ? Optional.empty()
      : Optional.of("%s.%s".formatted(share.getProperties().getOwnerAccount(), share.getName()));
  }
}
