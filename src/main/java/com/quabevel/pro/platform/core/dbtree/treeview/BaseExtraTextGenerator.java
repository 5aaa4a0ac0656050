/*
 * Builds the secondary text shown beside database objects in a tree view: routine signatures with
 * result types, column types with nullability and default, index columns with order and type, and
 * the column lists of keys and constraints. getExtraText dispatches on the object's concrete type
 * to a per-kind public method and returns null for kinds it does not handle.
 * getOverloadableObjectExtraText does the same for routines only, but throws for anything else.
 * Subclasses can change single formats by overriding a per-kind method or the protected
 * formatDataType hook.
 */
package com.quabevel.pro.platform.core.dbtree.treeview;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.dbtree.Messages;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.constraint.CheckConstraint;
import com.quabevel.pro.platform.api.model.constraint.ExcludeConstraint;
import com.quabevel.pro.platform.api.model.constraint.PrimaryKey;
import com.quabevel.pro.platform.api.model.constraint.UniqueKey;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKey;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.ReferencedBy;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.index.Index;
import com.quabevel.pro.platform.api.model.routine.AggregateFunction;
import com.quabevel.pro.platform.api.model.routine.HasScalarResult;
import com.quabevel.pro.platform.api.model.routine.RoutineArgument;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.api.model.routine.StoredProcedure;
import com.quabevel.pro.platform.api.model.routine.TableFunction;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;

import java.util.List;
import java.util.stream.Collectors;

import static com.quabevel.pro.common.utils.CommonStringUtils.joinIfNotBlank;

public class BaseExtraTextGenerator {
	/**
	 * Separates a signature from its result type, giving text of the form "signature : type".
	 */
	private static final String SEPARATOR_RESULT_TYPE = " : ";


	/**
	 * For {@link StoredProcedure}, returns signature of stored procedure and returning value (if present)
	 */
	public String getExtraText(DbObject object) {
		// The checks run in this order, so an object that implements several of these types gets
		// the format of the first match.
		if (object instanceof StoredProcedure procedure) {
			return getStoredProcedureExtraText(procedure);
		} else if (object instanceof ScalarFunction scalarFunction) {
			return getScalarFunctionExtraText(scalarFunction);
		} else if (object instanceof TableFunction tableFunction) {
			return getTableFunctionExtraText(tableFunction);
		} else if (object instanceof AggregateFunction aggregateFunction) {
			return getAggregateFunctionExtraText(aggregateFunction);
		} else if (object instanceof Column column) {
			return getColumnExtraText(column);
		} else if (object instanceof Index index) {
			return getIndexExtraText(index);
		} else if (object instanceof ForeignKey foreignKey) {
			return getForeignKeyExtraText(foreignKey);
		} else if (object instanceof ReferencedBy referencedBy) {
			return getReferencedByExtraText(referencedBy);
		} else if (object instanceof PrimaryKey primaryKey) {
			return getPrimaryKeyExtraText(primaryKey);
		} else if (object instanceof UniqueKey uniqueKey) {
			return getUniqueKeyExtraText(uniqueKey);
		} else if (object instanceof CheckConstraint checkConstraint) {
			return getCheckConstraintExtraText(checkConstraint);
		} else if (object instanceof ExcludeConstraint excludeConstraint) {
			return getExcludeConstraintExtraText(excludeConstraint);
		} else {
			// Any other kind gets null, not an empty string, so callers must handle null.
			return null;
		}
	}

	public String getStoredProcedureExtraText(StoredProcedure procedure) {
		// A procedure with a scalar result has its formatted return type joined after the
		// separator through joinIfNotBlank; other procedures show only the signature.
		if (procedure instanceof HasScalarResult hasScalarResult) {
			return joinIfNotBlank(SEPARATOR_RESULT_TYPE, procedure.getSignatureOrSpace(), hasScalarResult.getFormattedReturnType());
		} else {
			return procedure.getSignatureOrSpace();
		}
	}

	public String getScalarFunctionExtraText(ScalarFunction function) {
		// The return type is formatted by the function's own formatDataType, not by this class's
		// hook, so overriding formatDataType here does not change scalar-function results.
		return joinIfNotBlank(SEPARATOR_RESULT_TYPE, function.getSignatureOrSpace(), function.formatDataType(function.getReturnType()));
	}

	public String getTableFunctionExtraText(TableFunction function) {
		// Each return column is rendered as name then type, and the columns are comma-joined, e.g.
		// columns id and name give "TABLE(id <type>, name <type>)".
		var returnColumns = function.getReturnColumns().stream()
				.map(t -> CommonStringUtils.joinIfNotBlank(" ", t.objectName().getName(), formatDataType(t.type())))
				.collect(Collectors.joining(", "));
		var resultStr = "TABLE(%s)".formatted(returnColumns);
		return joinIfNotBlank(SEPARATOR_RESULT_TYPE, function.getSignatureOrSpace(), resultStr);
	}

	public String getAggregateFunctionExtraText(AggregateFunction function) {
		return joinIfNotBlank(SEPARATOR_RESULT_TYPE, function.getSignatureOrSpace(), formatDataType(function.getReturnType()));
	}

	public String getRoutineArgumentExtraText(RoutineArgument argument) {
		// An argument shows its data type first and then its mode string.
		return joinIfNotBlank(" ", formatDataType(argument.getDataType()), argument.getModeString());
	}

	public String getColumnExtraText(Column column) {
		// The parts are joined with an empty separator, so any spacing between the type,
		// nullability and default must come from the FormatUtil results.
		return joinIfNotBlank("",
				formatDataType(column.getDataType()),
				FormatUtil.formatNullable(column.isNullable()),
				FormatUtil.formatDefault(column.getDefaultValue()));
	}

	/**
	 * Returns text with index type and index columns
	 */
	public String getIndexExtraText(Index index) {
		// An expression column shows its expression text and a plain column shows its name; ASC
		// adds nothing, and any other order appends a space and the enum constant's name, so index
		// columns a (ASC) and b (non-ASC) give "(a, b <ORDER>)".
		var columnsWithColumnType = index.getIndexColumns().stream()
				.map(indexColumn -> {
					var objectText = indexColumn.isExpression() ?
							indexColumn.getExpression() :
							indexColumn.getColumnName().getName();
					return "%s%s".formatted(objectText, indexColumn.getOrderType() == OrderType.ASC ? "" : " " + indexColumn.getOrderType().name());
				})
				.toList();
		// The index type name is appended after a space only when the type is not regular.
		return String.format("(%s)%s", String.join(", ", columnsWithColumnType),
				index.getType().isRegular() ? "" : " " + index.getType().getName());
	}

	/**
	 * Returns text with columns and referenced columns
	 */

	public String getForeignKeyExtraText(ForeignKey foreignKey) {
		// Example: a key on columns a, b that references columns c, d gives "(a, b) -> <path> (c,
		// d)", where the referenced table's path is shortened relative to the key's own FQN.
		return "%s -> %s".formatted(
				getCurrentTableSignature(getCommaSeparatedNames(foreignKey.getColumns())),
				getOtherTableSignature(foreignKey.getReferencedTableFqn(), foreignKey.getFqn(), getCommaSeparatedNames(foreignKey.getReferencedColumns())));
	}

	/**
	 * Returns text with columns and referenced columns
	 */
	public String getReferencedByExtraText(ReferencedBy referencedBy) {
		// Same layout as a foreign key, with the arrow reversed to point from the referencing
		// table.
		return "%s <- %s".formatted(
				getCurrentTableSignature(getCommaSeparatedNames(referencedBy.getColumns())),
				getOtherTableSignature(referencedBy.getReferencedByTableFqn(), referencedBy.getFqn(), getCommaSeparatedNames(referencedBy.getReferencedByColumns())));
	}

	/**
	 * Returns text with key columns
	 */
	public String getPrimaryKeyExtraText(PrimaryKey primaryKey) {
		return "(PK: %s)".formatted(getCommaSeparatedNames(primaryKey.getColumns()));
	}

	/**
	 * Returns text with key columns
	 */
	public String getUniqueKeyExtraText(UniqueKey uniqueKey) {
		return "(%s)".formatted(getCommaSeparatedNames(uniqueKey.getColumns()));
	}

	/**
	 * Returns text with columns and constraint definition
	 */
	public String getCheckConstraintExtraText(CheckConstraint checkConstraint) {
		return getKeyWithDefinitionText(checkConstraint.getColumns(), checkConstraint.getDefinition());
	}

	/**
	 * Returns text with columns and constraint definition
	 */
	public String getExcludeConstraintExtraText(ExcludeConstraint excludeConstraint) {
		return getKeyWithDefinitionText(excludeConstraint.getColumns(), excludeConstraint.getDefinition());
	}

	/**
	 * Extra text for overloadable objects like stored procedures or functions
	 *
	 * @throws QuabevelRuntimeException if unsupported parameter is provided
	 */
	public String getOverloadableObjectExtraText(final DbObject object) {
		if (object instanceof StoredProcedure storedProcedure) {
			return getStoredProcedureExtraText(storedProcedure);
		} else if (object instanceof ScalarFunction scalarFunction) {
			return getScalarFunctionExtraText(scalarFunction);
		} else if (object instanceof TableFunction tableFunction) {
			return getTableFunctionExtraText(tableFunction);
		} else if (object instanceof AggregateFunction aggregateFunction) {
			return getAggregateFunctionExtraText(aggregateFunction);
		} else {
			// Unlike getExtraText, an unsupported kind here is an error, not a null result.
			throw new QuabevelRuntimeException(Messages.getUnsupportedOverloadableObjectOnGettingExtendedText(object));
		}
	}


	/**
	 * Single hook for data-type text used by the table-function, aggregate, argument and column
	 * formats.
	 */
	protected String formatDataType(DataType dataType) {
		return DataTypeUtil.defaultFormatDataType(dataType);
	}

	private static String getCurrentTableSignature(String commaSeparatedColumns) {
		return "(%s)".formatted(commaSeparatedColumns);
	}

	private static String getOtherTableSignature(DbObjectFqn otherTableFqn, DbObjectFqn currentFqn, String otherTableCommaSeparatedColumns) {
		// excludeCommonPath drops the part of the path the other table shares with the current
		// object's FQN, so only the differing qualifiers are printed before the column list.
		return joinIfNotBlank(" ",
				SqlPathUtil.toSqlPathString(otherTableFqn.excludeCommonPath(currentFqn)),
				"(%s)".formatted(otherTableCommaSeparatedColumns));
	}

	private static String getCommaSeparatedNames(List<DbObjectName> columns) {
		// An empty list yields a single space rather than an empty string, so an empty key renders
		// as "( )".
		return columns.isEmpty() ? " " :
				columns.stream()
						.map(DbObjectName::getName)
						.collect(Collectors.joining(", "));
	}

	private static String getKeyWithDefinitionText(List<DbObjectName> columns, String definition) {
		return "(%s) \u2022 %s".formatted(getCommaSeparatedNames(columns), definition);
	}
}
