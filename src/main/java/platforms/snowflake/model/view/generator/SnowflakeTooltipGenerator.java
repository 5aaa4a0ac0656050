/*
 * Supplies tooltips that show a Snowflake task's condition or definition text for those two
 * properties, and falls back to the base tooltip generator for everything else.
 */
package platforms.snowflake.model.view.generator;

import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.generator.TooltipContext;

import java.util.Optional;

import platforms.snowflake.model.entities.SnowflakeTask;

public class SnowflakeTooltipGenerator extends BaseTooltipGenerator {
  @Override
  public Optional<String> getTooltip(TooltipContext context) {
    // The base generator is asked only when the task lookup is empty, which also covers a matched
    // property whose value is null.
    return getTaskTooltip(context).or(() -> super.getTooltip(context));
  }

  private static Optional<String> getTaskTooltip(TooltipContext context) {
    String result = null;

    if (context.getParent() instanceof SnowflakeTask) {
      SnowflakeTask task = (SnowflakeTask) context.getParent();
      // Under a task parent, the entity must be the property's label string, matched exactly
      // against "Condition" and "Definition".
      String property = (String) context.getEntity();

      switch (property) {
        case "Condition" -> result = task.getTaskProperties().getCondition();
        case "Definition" -> result = task.getTaskProperties().getDefinition();
        default -> result = null;
      }
    }

    return Optional.ofNullable(result);
  }
}
