/*
 * Adapts the shared insert-with-rows generator to Hive. Data-type classification is delegated to
 * HiveDataTypeChecker, literals use single quotes with backslash escapes, and DATE and TIMESTAMP
 * cells are reformatted through HiveGeneratorUtil. generateInsertQueries wraps a
 * HiveInsertScriptIterator that calls back into this object for row rendering and for
 * isInsertExceedsQuerySizeLimit. That iterator starts each statement with the header built by
 * getInsertHeader.
 */
package platforms.hive.sqlscript;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.IterableImpl;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

import platforms.hive.model.info.datatype.HiveDataTypeChecker;

public class HiveInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
	/**
	 * Maximum size of a single insert statement.
	 */
	private static final int QUERY_SIZE_LIMIT = 1024 * 64;

	public HiveInsertWithRowsScriptGenerator(@Nonnull final AbstractTable table,
			@Nonnull final List<Column<?>> projectableColumns,
			AdvancedQueryGeneratorOptions queryOptions) {
		super(table, projectableColumns, queryOptions);
	}

	@Override
	public Iterable<String> generateInsertQueries(final Iterator<Object[]> rows) {
		// The insert header is built once per call and shared by every statement the iterator
		// produces.
		return new IterableImpl<>(new HiveInsertScriptIterator(this, rows, queryOptions, getInsertHeader()));
	}

	@Override
	protected boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
		return HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
	}

	@Override
	protected boolean isNumericDataType(@Nonnull final String dataTypeName) {
		return HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
	}

	@Override
	protected boolean isBooleanDataType(@Nonnull final String dataTypeName) {
		return HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
	}

	@Override
	protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(final String originalType,
			AdvancedQueryGeneratorOptions queryOptions) {
		// Both formats are read up front, since the date check and the timestamp check each need
		// their own pattern.
		var dateFormat = queryOptions.dateTimeOptions().dateFormat();
		var dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();

		// The date check runs first, so a type that passes both checks gets only the date
		// conversion. A type that passes neither gets an empty list, and its cells are left as
		// they are.
		if (HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER.isDateCastDataType(originalType, dateFormat)) {
			return List.of(hiveDateTypeCastFunction(dateFormat));
		} else if (HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER.isTimestampCastDataType(originalType,
				dateTimeFormat)) {
			return List.of(hiveDateAndTimeTypeCastFunction(dateTimeFormat));
		}
		return List.of();
	}

	@Override
	protected char getEscapeChar() {
		return '\\';
	}

	@Override
	protected char getLiteralQuoteChar() {
		return '\'';
	}

	@Override
	public boolean isInsertExceedsQuerySizeLimit(int statementSize, int rowCount) {
		// rowCount is ignored, so any number of rows fits if the text does. The comparison is
		// strict, so a statement of exactly 65536 is still allowed.
		return statementSize > QUERY_SIZE_LIMIT;
	}

	@Override
	protected void appendInto(StringBuilder sb, String path) {
		// Produces "INTO TABLE <path> " with a trailing space, so the VALUES part appended next
		// stays separated.
		sb.append("INTO").append(' ')
				.append("TABLE").append(' ')
				.append(path).append(' ');
	}

	/**
	 * The pattern is captured when the function is created. Each call returns a cell whose value
	 * is the date formatted with that pattern.
	 */
	private static Function<InsertCell, InsertCell> hiveDateTypeCastFunction(String pattern) {
		return cell -> cell.withValue(HiveGeneratorUtil.getFormattedDate(cell.value, pattern));
	}

	private static Function<InsertCell, InsertCell> hiveDateAndTimeTypeCastFunction(String pattern) {
		return cell -> cell.withValue(HiveGeneratorUtil.getFormattedTimestamp(cell.value, pattern));
	}

	/**
	 * The header is the INSERT keyword, then the INTO TABLE clause for the table's root path, then
	 * the VALUES keyword part, in that order.
	 */
	private String getInsertHeader() {
		var sb = new StringBuilder();
		appendInsert(sb);
		appendInto(sb, rootPath(table));
		appendValues(sb);
		return sb.toString();
	}
}
