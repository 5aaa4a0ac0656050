/*
 * Builds the tree nodes for a BigQuery routine: a counted group of its arguments and a
 * characteristics group. An instance holds the extra-text generator that makes each argument's
 * secondary text. The evaluation context supplies the tag for the argument nodes. Characteristics
 * show description, body kind, external language, determinism and creation date. A modified date
 * is added only when it differs from creation, and a libraries group only when there are
 * libraries. These toUi overloads return null, not an empty string, for a null enum.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.helper;

import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.key;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatZonedDateTimeForUi;
import static java.util.Optional.ofNullable;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.model.routine.HasArguments;
import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryExtraTextGenerator;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryExternalLanguage;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineBody;
import com.quabevel.pro.platform.bigquery.core.model.routine.property.BigQueryRoutineProperties;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.val;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"extraTextGenerator"})))
public class BigQueryRoutineViewBuilderHelper {

  private final BigQueryExtraTextGenerator extraTextGenerator;

  // Argument nodes keep the order of getArguments(), and the group shows their count. The tag for
  // ARGUMENTS is looked up again for each argument.
  public NodeBuilder arguments(
      EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx,
      HasArguments routineWithArguments) {
    val argumentsGroupNode = GroupNode.withParentGroupWithCount(ARGUMENTS, routineWithArguments.getCategory());

    for (RoutineArgument arg : routineWithArguments.getArguments()) {
      val argNode = TextNode.withExtraText(
          arg.getObjectName().getName(),
          extraTextGenerator.getRoutineArgumentExtraText(arg),
          ctx.getTagManager().getExistingTagForCategory(ARGUMENTS));
      argumentsGroupNode.add(argNode);
    }

    return argumentsGroupNode;
  }

  // Returns a GroupNode, not a NodeBuilder. The children start as a mutable copy of the fixed rows
  // because optional rows are added afterwards.
  public GroupNode createRoutineCharacteristis(BigQueryRoutineProperties properties, String description,
      EntityCategory routineCategory) {
    val children = new ArrayList<NodeBuilder>(List.of(
        kv("Description", description),
        kv("Body", toUi(properties.getBody())),
        kv("External language", toUi(properties.getExternalLanguage())),
        kv("Determenistic", properties.getIsDetermenistic()),
        kv("Date created", formatZonedDateTimeForUi(properties.getCreationTime()))
    ));

    // Skipped when the modified time is null or equal to the creation time. For example, a routine
    // never changed after creation shows only "Date created".
    ofNullable(properties.getLastModificationTime())
        .filter(modified -> !modified.equals(properties.getCreationTime()))
        .ifPresent(modified -> children.add(kv("Date modified", formatZonedDateTimeForUi(properties.getLastModificationTime()))));

    // getLibraries() must not be null. Each library becomes a key node tagged "Libraries" inside a
    // counted group placed last.
    if (!properties.getLibraries().isEmpty()) {
      children.add(withParentGroupWithCount("Libraries", routineCategory,
          properties.getLibraries().stream()
              .map(l -> key(l, "Libraries"))
              .toArray(NodeBuilder[]::new))
      );
    }

    return withParentGroupWithoutCount("Characteristics", routineCategory,
        children.toArray(NodeBuilder[]::new));
  }

  // A null body gives null rather than an empty string. The switch has no default, so each body
  // constant needs a case.
  private static String toUi(BigQueryRoutineBody body) {
    if (body == null) {
      return null;
    }
    return switch (body) {
      case ROUTINE_BODY_SQL -> "SQL";
      case ROUTINE_BODY_EXTERNAL -> "External";
    };
  }

  // JAVASCRIPT is the only language constant. A null language gives null.
  private static String toUi(BigQueryExternalLanguage language) {
    if (language == null) {
      return null;
    }
    return switch (language) {
      case JAVASCRIPT -> "Javascript";
    };
  }
}
