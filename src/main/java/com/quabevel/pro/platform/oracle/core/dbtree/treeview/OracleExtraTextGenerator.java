/*
 * Builds the short secondary text shown beside an Oracle object in the database tree. getExtraText
 * dispatches on the concrete model type to a per-type formatter and falls back to the base
 * generator for anything else. Index and column text come through overrides of base methods. Each
 * formatter builds its text in a StringBuilder and skips parts whose value is null, blank or a
 * default. Row counts go last, through appendRowNumber, so the result may be empty, and a sequence
 * without an increment yields null.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.treeview;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.index.Index;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;
import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypes;
import com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumnIdentityProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumnRefProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexPartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTablePartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleTableSubpartition;
import com.quabevel.pro.platform.oracle.core.model.operator.OracleOperator;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequence;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonym;

import java.math.BigDecimal;

public class OracleExtraTextGenerator
		extends BaseExtraTextGenerator {

	/**
	 * A sequence bound equal to one of these is treated as unbounded and left out of the sequence
	 * text.
	 */
	private static final BigDecimal NO_MIN_VALUE = new BigDecimal("-999999999999999999999999999");
	private static final BigDecimal NO_MAX_VALUE = new BigDecimal("9999999999999999999999999999");

	private static final String IDENTITY_ALWAYS_AS_IDENTITY = "ALWAYS AS IDENTITY";
	private static final String IDENTITY_BY_DEFAULT_AS_IDENTITY = "BY DEFAULT AS IDENTITY";
	private static final String IDENTITY_BY_DEFAULT_ON_NULL_AS_IDENTITY = "BY DEFAULT ON NULL AS IDENTITY";

	/**
	 * A column collation equal to this value is left out of the column text.
	 */
	private static final String COLLATE_DEFAULT = "USING_NLS_COMP";

	/**
	 * Placed between existing text and the row count, e.g. high value 100 with 5 rows becomes "<
	 * 100 • 5 rows".
	 */
	private static final String SEPARATOR_ROW_NUMBER = " \u2022 ";

	@Override
	public String getExtraText(DbObject object) {
		if (object instanceof OracleOperator operator) {
			return getOperatorExtraText(operator);
		}
		if (object instanceof OracleSequence sequence) {
			return getSequenceExtraText(sequence);
		}
		if (object instanceof OracleSynonym synonym) {
			return getSynonymExtraText(synonym);
		}
		if (object instanceof OracleTable table) {
			return getTableExtraText(table);
		}
		if (object instanceof OracleView view) {
			return getViewExtraText(view);
		}

		if (object instanceof OracleTablePartition partition) {
			return getTablePartitionExtraText(partition);
		}
		if (object instanceof OracleTableSubpartition subpartition) {
			return getSubpartitionExtraText(subpartition);
		}
		if (object instanceof OracleIndexPartition indexPartition) {
			return getIndexPartitionExtraText(indexPartition);
		}
		if (object instanceof OracleIndexSubpartition indexSubpartition) {
			return getIndexSubpartitionExtraText(indexSubpartition);
		}

		// Types without an Oracle-specific formatter here get the base class's text.
		return super.getExtraText(object);
	}

	/**
	 * Pluralises on the exact count: 1 gives "1 binding", while 0 or 2 give "0 bindings" or "2
	 * bindings".
	 */
	public String getOperatorExtraText(OracleOperator operator) {
		return "%s binding%s".formatted(operator.getProperties().getBindingCount(),
				operator.getProperties().getBindingCount() == 1 ? "" : "s");
	}

	/**
	 * Produces "last cached N (by S to L)". The prefix needs a last number. The parenthesis shows
	 * a step other than 1 and/or the limit in the direction of the step. Example: increment -2,
	 * min value 10 and last number 50 give "last cached 50 (by -2 to 10)", while increment 1 with
	 * the sentinel max value gives just "last cached 50".
	 */
	public String getSequenceExtraText(OracleSequence sequence) {
		// Without an increment the direction of the limit can't be chosen, so null is returned
		// rather than an empty string.
		if (sequence.getProperties().getIncrementBy() == null) {
			return null;
		}

		final StringBuilder sb = new StringBuilder();

		// Last number
		if (sequence.getProperties().getLastNumber() != null) {
			sb.append("last cached ")
					.append(FormatUtil.formatWithThousandSeparators(sequence.getProperties().getLastNumber()));
		}

		// parentheses: (by 2 to 42) optional
		BigDecimal by = sequence.getProperties().getIncrementBy().equals(BigDecimal.ONE)
				? null : sequence.getProperties().getIncrementBy();
		// Ascending sequences show their max value and descending ones their min value; an
		// increment of zero takes the descending branch.
		BigDecimal to;
		if (sequence.getProperties().getIncrementBy().compareTo(BigDecimal.ZERO) > 0) {
			to = NO_MAX_VALUE.equals(sequence.getProperties().getMaxValue()) ? null : sequence.getProperties().getMaxValue();
		}
		else {
			to = NO_MIN_VALUE.equals(sequence.getProperties().getMinValue()) ? null : sequence.getProperties().getMinValue();
		}

		if (by != null || to != null) { // skip when the step is 1 and there is no limit
			// A space is needed only when the last-number part was written, so text without it
			// starts directly with "(".
			if (!sb.isEmpty()) {
				sb.append(' ');
			}
			sb.append("(");
			if (by != null) {
				sb.append("by ").append(FormatUtil.formatWithThousandSeparators(by));
			}

			if (to != null) {
				if (by != null) {
					sb.append(" ");
				}
				sb.append("to ").append(FormatUtil.formatWithThousandSeparators(to));
			}
			sb.append(")");
		}
		return sb.toString();
	}

	public String getSynonymExtraText(OracleSynonym synonym) {
		final StringBuilder sb = new StringBuilder();

		// show owner if not the same as schema of Synonym
		if (synonym.getProperties().getTableOwner() != null) {
			// The owner is omitted only when it equals the synonym's own schema and no database
			// link is involved. A remote target always shows its owner, e.g. "-> HR.EMP@REMOTE".
			final boolean isTheSameSchemaSynonym = synonym.getFqn().getParentObjectNameOrThrow().equals(synonym.getProperties().getTableOwner())
					&& synonym.getProperties().getDatabaseLink() == null;
			if (!isTheSameSchemaSynonym) {
				sb.append(synonym.getProperties().getTableOwner().getName()).append(".");
			}
		}

		// table name
		if (synonym.getProperties().getTableName() != null) {
			sb.append(synonym.getProperties().getTableName().getName());
		}

		// dblink
		if (synonym.getProperties().getDatabaseLink() != null) {
			sb.append("@").append(synonym.getProperties().getDatabaseLink().getName());
		}

		// The arrow is added only when some target part exists, so a synonym with no owner, name
		// or link gives an empty string.
		return sb.isEmpty() ? "" : "-> " + sb.toString();
	}

	public String getTableExtraText(OracleTable table) {
		final StringBuilder sb = new StringBuilder();

		// Object tables are shown as "OF" plus the type name. The helper receives the table's own
		// schema so it can decide whether to prefix the type owner.
		if (table.isTypeTable()) {
			//	OF <owner>.<object_type>
			sb.append("OF").append(' ')
					.append(ObjectCharacteristicsViewBuilderHelper.prefixWithNotCurrentSchema(
							table.getProperties().getTableTypeOwner(),
							table.getProperties().getTableType(), table.getFqn().getParentObjectNameOrThrow()));

			// Nested tables also name their parent table and column; this assumes both are set
			// whenever isNested is true.
			if (table.isNested()) {
				//	IN <parent_table>.<column_in_parent_table>
				sb.append(' ').append("IN")
						.append(' ').append(table.getProperties().getParentTableName().getName())
						.append('.').append(table.getProperties().getParentTableColumn().getName());
			}
		}

		// add row count info
		appendRowNumber(sb, table.getProperties().getRowNumber());

		return sb.toString();
	}

	public String getViewExtraText(OracleView view) {
		final StringBuilder sb = new StringBuilder();

		if (view.isTypeView()) {
			//	OF <owner>.<object_type>
			sb.append("OF").append(' ')
					.append(ObjectCharacteristicsViewBuilderHelper.prefixWithNotCurrentSchema(
							view.getProperties().getViewTypeOwner(),
							view.getProperties().getViewType(),
							view.getFqn().getParentObjectNameOrThrow()));
		}

		return sb.toString();
	}

	/**
	 * All four partition kinds share one layout, the high-value bound followed by the row count.
	 */
	public String getTablePartitionExtraText(OracleTablePartition partition) {
		return getTablePartitionExtraText(partition.getProperties().getHighValue(), partition.getProperties().getRowNumber());
	}

	public String getIndexPartitionExtraText(OracleIndexPartition partition) {
		return getTablePartitionExtraText(partition.getProperties().getHighValue(), partition.getProperties().getRowNumber());
	}

	public String getSubpartitionExtraText(OracleTableSubpartition subpartition) {
		return getTablePartitionExtraText(subpartition.getProperties().getHighValue(), subpartition.getProperties().getRowNumber());
	}

	public String getIndexSubpartitionExtraText(OracleIndexSubpartition indexSubpartition) {
		return getTablePartitionExtraText(indexSubpartition.getProperties().getHighValue(), indexSubpartition.getProperties().getRowNumber());
	}

	/**
	 * Appends the Oracle row count after the base index text; the cast requires every index passed
	 * here to be an OracleIndex.
	 */
	@Override
	public String getIndexExtraText(Index index) {
		return appendRowNumber(new StringBuilder(super.getIndexExtraText(index)),
				((OracleIndex) index).getProperties().getRowNumber()).toString();
	}

	/**
	 * Builds the column text in a fixed order: optional REF, then the data type, ref options,
	 * nullability, either the default or the identity clause, and finally the collation. The cast
	 * requires an OracleColumn, and the column FQN's grandparent is used as the schema when
	 * formatting types.
	 */
	@Override
	public String getColumnExtraText(Column column) {
		OracleColumn oracleColumn = (OracleColumn) column;
		final StringBuilder sb = new StringBuilder();
		// The grandparent of a column FQN is the schema, because the column's direct parent is its
		// table or view.
		DbObjectName schemaName = column.getFqn().getGrandParentObjectNameOrThrow();
		OracleColumnRefProperties refProps = oracleColumn.getProperties().getRefProperties();
		if (refProps != null) {
			sb.append("REF").append(' ');
		}

		//	Type
		sb.append(OracleDataTypes.formatOracleDataTypeForUi(column.getDataType(), schemaName,
				oracleColumn.getDefaultLengthSemantic()));

		// ref props
		formatRefProperties(refProps, schemaName, sb);

		//	Nullable|Not null
		FormatUtil.formatNullable(column.isNullable(), sb);

		//	Default value
		if (oracleColumn.getProperties().getIdentityProperties() == null) {
			// Identity columns take the else branch, so a default value and an identity clause
			// never both appear.
			FormatUtil.formatDefault(column.getDefaultValue(), sb);
		}
		else {
			//	Identity props
			formatIdentity(oracleColumn.getProperties().getIdentityProperties(), sb);
		}

		//	Collate
		formatCollate(oracleColumn.getProperties().getCollationName(), sb);

		return sb.toString();
	}

	/**
	 * Appends WITH ROWID and the SCOPE IS clause. The scope owner is omitted when it equals the
	 * column's schema, e.g. "SCOPE IS ORDERS_TAB" instead of "SCOPE IS SH.ORDERS_TAB". A scope
	 * table without an owner would fail when its owner name is read.
	 */
	private static void formatRefProperties(OracleColumnRefProperties refProps, DbObjectName schemaName, StringBuilder sb) {
		if (refProps == null) {
			return;
		}

		//	WITH ROWID
		if (refProps.isWithRowId()) {
			sb.append(' ').append("WITH").append(' ').append("ROWID");
		}

		//	SCOPE IS sh.orders_tab
		if (refProps.getScopeTable() != null) {
			sb.append(' ').append("SCOPE").append(' ').append("IS").append(' ');
			// add owner if not the column's schema
			if (!schemaName.equals(refProps.getScopeTableOwner())) {
				sb.append(refProps.getScopeTableOwner().getName()).append('.');
			}
			sb.append(refProps.getScopeTable().getName());
		}
	}

	private static void formatIdentity(OracleColumnIdentityProperties identityProperties, StringBuilder sb) {
		// The switch expression covers all three identity types and needs a non-null identity
		// type, which it maps to its DDL phrase after a space.
		sb.append(' ').append(switch (identityProperties.getIdentityType()) {
			case ALWAYS_AS_IDENTITY -> IDENTITY_ALWAYS_AS_IDENTITY;
			case BY_DEFAULT_AS_IDENTITY -> IDENTITY_BY_DEFAULT_AS_IDENTITY;
			case BY_DEFAULT_ON_NULL_AS_IDENTITY -> IDENTITY_BY_DEFAULT_ON_NULL_AS_IDENTITY;
		});
	}

	private static void formatCollate(String collationName, StringBuilder sb) {
		// Blank names and the default NLS-based collation are both omitted, so only an explicit
		// collation is shown.
		if (CommonStringUtils.isBlank(collationName) || COLLATE_DEFAULT.equals(collationName)) {
			return;
		}

		sb.append(' ').append("COLLATE").append(' ').append(collationName);
	}

	/**
	 * The high value is shown as "< value" when it is not blank; e.g. high value 100 with no row
	 * count gives "< 100".
	 */
	private static String getTablePartitionExtraText(String highValue, BigDecimal rowNumber) {
		StringBuilder sb = new StringBuilder();

		if (!CommonStringUtils.isBlank(highValue)) {
			sb.append("< ").append(highValue);
		}

		// add row count info
		appendRowNumber(sb, rowNumber);

		return sb.toString();
	}

	/*
	 * Appends "1 row" or "N rows", separated from preceding text by " \u2022 " (bullet point).
	 */
	private static StringBuilder appendRowNumber(StringBuilder sb, BigDecimal rowNumber) {
		// Null and zero row counts are left out entirely, so an empty partition shows only its
		// bound.
		if (rowNumber == null || BigDecimal.ZERO.equals(rowNumber)) {
			return sb;
		}

		// The separator is added only after existing text, so a count on its own has no leading
		// bullet.
		if (!sb.isEmpty()) {
			sb.append(SEPARATOR_ROW_NUMBER);
		}
		sb.append(FormatUtil.formatWithThousandSeparators(rowNumber)).append(' ')
				.append(rowNumber.equals(BigDecimal.ONE) ? "row" : "rows");
		return sb;
	}
}
