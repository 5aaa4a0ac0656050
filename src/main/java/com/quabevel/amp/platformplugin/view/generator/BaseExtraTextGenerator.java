/*
 * Builds the short text shown beside an object's name in the tree from the entity held in an
 * ExtraTextContext. getExtraText runs a fixed chain of per-kind builders. Each builder inspects
 * the context entity and returns empty when it does not apply, so the first builder that produces
 * text decides the result and later builders are never evaluated. Every data type that is shown
 * goes through formatDataType, which hands formatPrecision to DataTypeUtils as a callback, so a
 * subclass can change how precision is rendered in one place. The protected instance builders can
 * be overridden to change single kinds. The private builders and the static system data type
 * builder cannot be overridden.
 */
package com.quabevel.amp.platformplugin.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.CheckConstraint;
import com.quabevel.amp.platformplugin.model.entities.api.Index;
import com.quabevel.amp.platformplugin.model.entities.api.Sequence;
import com.quabevel.amp.platformplugin.model.entities.api.Statistic;
import com.quabevel.amp.platformplugin.model.entities.api.Synonym;
import com.quabevel.amp.platformplugin.model.entities.api.SystemDataType;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithVarArgs;
import com.quabevel.amp.platformplugin.model.entities.api.key.CheckKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.PrimaryKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.model.entities.api.key.UniqueKey;
import com.quabevel.amp.platformplugin.model.entities.base.BaseOperator;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractTypedEntity;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.AbstractStoredProcedure;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.BaseStoredProcedureResult;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextGenerator;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;

import java.util.Optional;

/**
 * Base class of {@link ExtraTextGenerator}.
 */
public class BaseExtraTextGenerator implements ExtraTextGenerator {
  /**
   * Joins data type, middle qualifier and default text with no separator of its own, so any
   * spacing between the parts comes only from the strings passed in.
   */
  private static final String FORMAT_TERNARY = "%s%s%s";

  @Override
  public Optional<String> getExtraText(ExtraTextContext context) {
    // The order decides the result when an entity matches several builders. For example, argument
    // text is tried before generic typed-entity text, and stored procedure text before the generic
    // arguments-plus-return-type text. The entity must be non-null: the first builder wraps it
    // with Optional.of, which throws NullPointerException on null.
    return getTypedEntityExtraText(context)
        .or(() -> getForeignKeyExtraText(context))
        .or(() -> getReferencedByExtraText(context))
        .or(() -> getSequenceExtraText(context))
        .or(() -> getPrimaryKeyExtraText(context))
        .or(() -> getStoredProcedureExtraText(context))
        .or(() -> getEntityWithArgumentsAndReturnTypeExtraText(context))
        .or(() -> getVarArgsCategoryExtraText(context))
        .or(() -> getSynonymExtraText(context))
        .or(() -> getOperatorExtraText(context))
        .or(() -> getIndexExtraText(context))
        .or(() -> getUniqueExtraText(context))
        .or(() -> getCheckExtraText(context))
        .or(() -> getStatisticExtraText(context))
        .or(() -> getSystemDataTypeExtraText(context));
  }

  @Override
  public String formatDataType(BaseDataType dataType) {
    // Precision is rendered by formatPrecision through the method reference. Overriding that
    // method therefore changes the precision part of every type formatted here, including
    // argument, return, result and operator types.
    return DataTypeUtils.defaultFormatDataType(dataType, this::formatPrecision);
  }

  /**
   * Build Extra tag for {@link ForeignKey} e.g.:
   *
   * <pre>{@code
   * (UsersId) -> users (id)
   * }</pre>
   */
  protected Optional<String> getForeignKeyExtraText(ExtraTextContext context) {
    return Optional.of(context.getEntity())
        .filter(ForeignKey.class::isInstance)
        .map(ForeignKey.class::cast)
        .map(foreignKey -> String.format("%s -> %s", getForeignKeySignature(foreignKey), getJoinedSignature(foreignKey)));
  }

  /**
   * From {@link ReferencedBy} builds text - (table) (referencing columns) e.g.:
   *
   * <pre>{@code
   * table (id)
   * }</pre>
   */
  protected String getReferencedByJoinedSignature(ReferencedBy referencedBy) {
    // Mirrors getJoinedSignature for the opposite direction. For example, referencing entity
    // orders with column user_id gives "orders (user_id)", which getReferencedByExtraText then
    // prefixes with the local columns and a back arrow.
    return String.format("%s (%s)", referencedBy.getReferencedByEntityName(), referencedBy.commaSeparatedReferencedByColumns());
  }

  /**
   * Build Next Value for {@link Sequence} entity.
   */
  protected Optional<String> getSequenceExtraText(ExtraTextContext context) {
    // The sign is printed directly before the interval. For example, next value 10, sign "-" and
    // interval 5 give "Next value: 10 (Increment: -5)".
    return Optional.of(context.getEntity())
        .filter(Sequence.class::isInstance)
        .map(Sequence.class::cast)
        .map(sequence -> String.format("Next value: %s (Increment: %s%s)",
            sequence.getNextValue(), sequence.getIntervalSign(), sequence.getInterval()));
  }

  /**
   * Build Extra tag for {@link PrimaryKey} - columns and primary key.
   */
  protected Optional<String> getPrimaryKeyExtraText(ExtraTextContext context) {
    return Optional.of(context.getEntity())
        .filter(PrimaryKey.class::isInstance)
        .map(PrimaryKey.class::cast)
        .map(key -> String.format("(PK: %s)", key.commaSeparatedColumns()));
  }

  /**
   * Build Extra tag for {@link Index} - columns and index type.
   */
  protected Optional<String> getIndexExtraText(ExtraTextContext context) {
    // A regular index type adds nothing after the parenthesised index text. Any other type appends
    // a space and its name, giving "(indexText) TypeName".
    return Optional.of(context.getEntity())
        .filter(Index.class::isInstance)
        .map(Index.class::cast)
        .map(index -> String.format("(%s)%s",
            index.indexText(), index.getType().isRegular() ? "" : " " + index.getType().getName()));
  }

  /**
   * Build Extra tag for {@link UniqueKey} - columns.
   */
  protected Optional<String> getUniqueExtraText(ExtraTextContext context) {
    return Optional.of(context.getEntity())
        .filter(UniqueKey.class::isInstance)
        .map(UniqueKey.class::cast)
        .map(uniqueKey -> String.format("(%s)", uniqueKey.commaSeparatedColumns()));
  }

  /**
   * Build Extra tag for {@link CheckKey} - columns and definition, or for {@link CheckConstraint} - definition.
   */
  protected Optional<String> getCheckExtraText(ExtraTextContext context) {
    // CheckKey is tried before CheckConstraint, so an entity that is both gets the
    // columns-and-definition form. The column list goes through ifBlank with a single space as
    // fallback, and a bullet character separates it from the definition.
    return Optional.of(context.getEntity())
            .filter(CheckKey.class::isInstance)
            .map(CheckKey.class::cast)
            .map(checkKey -> String.format("(%s) \u2022 %s", CommonStringUtils.ifBlank(checkKey.commaSeparatedColumns(), " "), checkKey.getDefinition()))
            .or(() -> Optional.of(context.getEntity())
                .filter(CheckConstraint.class::isInstance)
                .map(CheckConstraint.class::cast)
                .map(CheckConstraint::getDefinition));
  }

  /**
   * Build Extra text for {@link SystemDataType}.
   */
  protected static Optional<String> getSystemDataTypeExtraText(ExtraTextContext context) {
    return Optional.of(context.getEntity())
            .filter(SystemDataType.class::isInstance)
            .map(SystemDataType.class::cast)
            .map(BaseExtraTextGenerator::formatSystemDataType);
  }

  /**
   * Build Extra tag for {@link AbstractTypedEntity} - data type, nullable and default value. Arguments are handled
   * first, with their argument modes instead of nullable.
   */
  protected Optional<String> getTypedEntityExtraText(ExtraTextContext context) {
    // Because the argument builder runs first, an argument that is also an AbstractTypedEntity
    // shows argument modes rather than nullability.
    return getArgumentExtraText(context).or(() -> getAbstractTypedEntityExtraText(context));
  }

  /**
   * Build Extra tag for {@link Argument} - data type, argument mode and default value.
   */
  protected Optional<String> getArgumentExtraText(ExtraTextContext context) {
    // Fills the middle slot of the shared format with argument modes, where typed entities put
    // nullability.
    return  Optional.of(context.getEntity())
        .filter(Argument.class::isInstance)
        .map(Argument.class::cast)
        .map(argument -> FORMAT_TERNARY.formatted(
            formatDataType(argument.getDataType()),
            FormatUtil.formatArgumentModes(argument.getArgumentModes()),
            FormatUtil.formatDefault(argument.getDefaultValue())
        ));
  }

  /**
   * Build Extra tag for {@link AbstractTypedEntity} - data type, nullable and default value.
   */
  protected Optional<String> getAbstractTypedEntityExtraText(ExtraTextContext context) {
    return Optional.of(context.getEntity())
        .filter(AbstractTypedEntity.class::isInstance)
        .map(AbstractTypedEntity.class::cast)
        .map(typedEntity -> String.format(FORMAT_TERNARY,
            formatDataType(typedEntity.getDataType()), FormatUtil.formatNullable(typedEntity.isNullable()),
            FormatUtil.formatDefault(typedEntity.getDefaultValue())));
  }

  /**
   * Default foreign key text signature.
   */
  protected String getJoinedSignature(ForeignKey foreignKey) {
    return String.format("%s (%s)", foreignKey.getJoinedEntityName(), foreignKey.commaSeparatedJoinedColumns());
  }

  /**
   * Default precision formatter.
   */
  protected String formatPrecision(DataType dataType) {
    // The default is the precision object's toString. Subclasses override this to change how
    // precision appears inside every formatDataType result.
    return dataType.getPrecision().toString();
  }

  private Optional<String> getStoredProcedureExtraText(ExtraTextContext context) {
    // When the procedure's children support the result category, the text is the signature, " : "
    // and the single result's formatted type. If the category is supported but no result is
    // present, the text ends in " : " with nothing after it. Without the category, the text is
    // only the signature.
    return Optional.of(context.getEntity())
        .filter(AbstractStoredProcedure.class::isInstance)
        .map(AbstractStoredProcedure.class::cast)
        .map(procedure -> {
          String resultStr;
          boolean hasResult = procedure.getChildren().supports(EntityCategory.STORED_PROCEDURE_RESULT);
          if (hasResult) {
            Optional<BaseStoredProcedureResult> result = procedure.getChildren()
                .getSingleEntityByCategory(EntityCategory.STORED_PROCEDURE_RESULT);
            resultStr = result.isEmpty() ? "" : formatDataType(result.get().getType());
          } else {
            resultStr = "";
          }
          String delim = hasResult ? " : " : "";
          return String.format("%s%s%s", procedure.getSignatureOrSpace(), delim, resultStr);
        });
  }

  /**
   * Build Extra tag for entities that has {@link EntityWithArguments} and {@link EntityWithReturnType} interface.
   */
  protected Optional<String> getEntityWithArgumentsAndReturnTypeExtraText(ExtraTextContext context) {
    // Both interfaces are required. The mapped value is cast to EntityWithReturnType, while the
    // signature re-reads the same entity from the context as EntityWithArguments. An empty return
    // type leaves the text ending in " : ".
    return Optional.of(context.getEntity())
        .filter(entity -> entity instanceof EntityWithArguments
            && entity instanceof EntityWithReturnType)
        .map(EntityWithReturnType.class::cast)
        .map(entityWithReturnType -> String.format("%s : %s",
            ((EntityWithArguments) context.getEntity()).getSignatureOrSpace(),
            entityWithReturnType.getReturnType().map(this::formatDataType).orElse("")));
  }

  private Optional<String> getVarArgsCategoryExtraText(ExtraTextContext context) {
    // Compares the entity by identity with EntityCategory.ARGUMENTS, so this applies to the
    // arguments category node itself rather than to an entity. "VARARGS" is shown only when the
    // parent implements EntityWithVarArgs and reports varargs.
    return context.getEntity() == EntityCategory.ARGUMENTS
        && context.getParentEntity() instanceof EntityWithVarArgs entityWithVarArgs
        && entityWithVarArgs.isVarArgs() ? Optional.of("VARARGS") : Optional.empty();
  }

  /**
   * Build Extra tag for {@link Synonym} - arrow and base object name.
   */
  private Optional<String> getSynonymExtraText(ExtraTextContext context) {
    // Shows an arrow followed by the base object's name, e.g. "→ base_table".
    return Optional.of(context.getEntity())
        .filter(Synonym.class::isInstance)
        .map(Synonym.class::cast)
        .map(synonym -> "\u2192 " + synonym.getBaseObjectName());
  }

  private Optional<String> getOperatorExtraText(ExtraTextContext context) {
    // Produces the operator with its argument types, then " : ", then the formatted return type.
    // An empty return type leaves nothing after the colon.
    return  Optional.of(context.getEntity())
        .filter(BaseOperator.class::isInstance)
        .map(BaseOperator.class::cast)
        .map(operator -> String.format("%s : %s",
            getOperatorWithArguments(operator), operator.getReturnType().map(this::formatDataType).orElse("")));
  }

  private String getOperatorWithArguments(BaseOperator operator) {
    // A null left or right type drops that side together with its space. A prefix operator with
    // only a right type reads "- rightType", while a binary one reads "leftType + rightType".
    return String.format("%s%s%s",
        operator.getLeftArgType() == null ? "" : formatDataType(operator.getLeftArgType()) + " ",
        operator.getUnquotedName(),
        operator.getRightArgType() == null ? "" : " " + formatDataType(operator.getRightArgType()));
  }

  private Optional<String> getReferencedByExtraText(ExtraTextContext context) {
    // Puts the local columns in parentheses, then an arrow pointing back to the referencing entity
    // and its columns, e.g. "(id) <- orders (user_id)".
    return Optional.of(context.getEntity())
        .filter(ReferencedBy.class::isInstance)
        .map(ReferencedBy.class::cast)
        .map(referencedBy -> String.format("(%s) <- %s",
            referencedBy.commaSeparatedColumns(), getReferencedByJoinedSignature(referencedBy)));
  }

  private String getForeignKeySignature(ForeignKey foreignKey) {
    return String.format("(%s)", foreignKey.commaSeparatedColumns());
  }

  private Optional<String> getStatisticExtraText(ExtraTextContext context) {
    return Optional.of(context.getEntity())
            .filter(Statistic.class::isInstance)
            .map(Statistic.class::cast)
            .map(statistic -> String.format("(%s)", statistic.statisticText()));
  }

    private static String formatSystemDataType(SystemDataType systemDataType) {
        // Only a positive length, precision or scale is shown. Those present are joined by ", "
        // and wrapped in parentheses.
        int length = systemDataType.getLength();
        int precision = systemDataType.getPrecision();
        int scale = systemDataType.getScale();
        String result = "";
        if (length > 0) {
            result = String.format("length %d", length);
        }
        if (precision > 0) {
            if (result.length() > 0) {
                result += ", ";
            }
            result += "precision " + precision;
        }
        if (scale > 0) {
            if (result.length() > 0) {
                result += ", ";
            }
            result += "scale " + scale;
        }
        if (result.length() != 0) {
            result = String.format("(%s)", result);
        }
        // With length 0, precision 5, scale 2 and not nullable, the result is "(precision 5, scale
        // 2) not nullable". With all three at zero and nullable, the result is " nullable",
        // because the format always puts a space after the possibly empty prefix.
        return String.format("%s %snullable", result, systemDataType.isNullable() ? "" : "not ");
    }
}
