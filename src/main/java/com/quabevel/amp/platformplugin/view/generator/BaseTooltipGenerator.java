/*
 * Produces hover text for tree nodes. getTooltip tries, in order, trigger, statistic and check
 * constraint DDL, then argument and function result column descriptions, and takes the first
 * non-empty result. getPropertyTooltip separately lists WARNING properties. It uses the entity's
 * own properties when the entity is a model entity. Otherwise it uses the properties of the entity
 * as a child category of a model-entity parent.
 */
package com.quabevel.amp.platformplugin.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.CheckConstraint;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Statistic;
import com.quabevel.amp.platformplugin.model.entities.api.Trigger;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.properties.EntityProperty;
import com.quabevel.amp.platformplugin.model.properties.PropertyType;
import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Base implementation of the tooltips.
 */
public class BaseTooltipGenerator {
  /**
   * Get tooltip based on entity type.
   */
  public Optional<String> getTooltip(TooltipContext context) {
    // Each DDL builder also requires the entity to implement DdlSqlGenerator. A null from
    // generateDdl becomes empty through ofNullable, so the chain moves on to the next builder.
    return getTriggerTip(context)
        .or(() -> getStatisticsTip(context))
        .or(() -> getCheckConstraintTip(context))
        .or(() -> getArgumentTip(context))
        .or(() -> getReturnColumnTip(context));
  }

  /**
   * Returns entity or entity category warning properties tooltip.
   */
  public String getPropertyTooltip(TooltipContext context) {
    // The entity check comes first, so a model entity under a model-entity parent shows its own
    // warnings, not the parent's category warnings.
    Collection<EntityProperty> props = null;
    if (context.getEntity() instanceof ModelEntity) {
      ModelEntity modelEntity = (ModelEntity) context.getEntity();
      props = modelEntity.getProperties(PropertyType.WARNING);
    } else if (context.getParent() instanceof ModelEntity) {
      ModelEntity modelParent = (ModelEntity) context.getParent();
      props = modelParent.getChildCategoryProperties(context.getEntity(), PropertyType.WARNING);
    }

    if (props != null && !props.isEmpty()) {
      // Each property becomes one "name - value" line, joined by newlines. For example, two
      // warnings give "a - x" and "b - y" on separate lines.
      return props.stream()
          .map(x -> String.format("%s - %s", x.getName(), x.getValue()))
          .collect(Collectors.joining("\n"));
    }

    // No warnings is signalled by null rather than an empty string or Optional, so callers must
    // check for null.
    return null;
  }

  private static Optional<String> getTriggerTip(TooltipContext context) {
    return Optional.ofNullable((context.getEntity() instanceof Trigger && context.getEntity() instanceof DdlSqlGenerator)
        ? ((DdlSqlGenerator) context.getEntity()).generateDdl() : null);
  }

  private static Optional<String> getStatisticsTip(TooltipContext context) {
    return Optional.ofNullable((context.getEntity() instanceof Statistic && context.getEntity() instanceof DdlSqlGenerator)
            ? ((DdlSqlGenerator) context.getEntity()).generateDdl() : null);
  }

  private static Optional<String> getCheckConstraintTip(TooltipContext context) {
    return Optional.ofNullable((context.getEntity() instanceof CheckConstraint && context.getEntity() instanceof DdlSqlGenerator)
            ? ((DdlSqlGenerator) context.getEntity()).generateDdl() : null);
  }

  private static Optional<String> getArgumentTip(TooltipContext context) {
    // A blank description counts as no tooltip, which lets the chain continue to the result column
    // check.
    if (context.getEntity() instanceof Argument argument && !CommonStringUtils.isBlank(argument.getDescription())) {
      return Optional.of(argument.getDescription());
    }

    return Optional.empty();
  }

  private static Optional<String> getReturnColumnTip(TooltipContext context) {
    if (context.getEntity() instanceof BaseFunctionResultColumn column
        && !CommonStringUtils.isBlank(column.getDescription())) {
      return Optional.of(column.getDescription());
    }

    return Optional.empty();
  }
}
