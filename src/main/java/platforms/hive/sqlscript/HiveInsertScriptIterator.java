/*
 * Turns a stream of source rows into Hive INSERT statements that each hold many rows, starting a
 * new statement when the next row would push the text past the generator's size limit. mapRow
 * renders a row and stores its measured size in itemSize. ifItemExceedsLimits uses that size to
 * predict the statement size with the row added. processMappedRow appends the row and updates
 * querySize and rowsInStatement, and resetBuffer zeroes those counters. Because itemSize is shared
 * state, mapRow must run for a row before the other two methods are called for it.
 */
package platforms.hive.sqlscript;

import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.AbstractInsertScriptIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGeneratorUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.Iterator;

/**
 * Generates insert queries for Hive, each holding multiple rows
 * - we don't insert row by row, we're using query including multiple rows.
 * <p>
 * A new statement is started once the current one would exceed the generator's query size limit.
 */
class HiveInsertScriptIterator extends AbstractInsertScriptIterator<Object[]> {
	/**
	 * Size of one comma, measured with the same stringSize function as the other text, so
	 * separators count toward the limit in the same units as rows.
	 */
	private static final int COMMA_SIZE = InsertWithRowsScriptGeneratorUtils.stringSize(Character.toString(',').codePoints());
	private final AdvancedQueryGeneratorOptions queryOptions;
	private final HiveInsertWithRowsScriptGenerator hiveInsertWithRowsScriptGenerator;
	private final StringBuilder sb = new StringBuilder();
	private final String insertHeader;
	private final int insertHeaderSize;
	private int querySize;
	private int itemSize;
	private int rowsInStatement;

	public HiveInsertScriptIterator(HiveInsertWithRowsScriptGenerator hiveInsertWithRowsScriptGenerator,
			Iterator<Object[]> rows, AdvancedQueryGeneratorOptions queryOptions, String insertHeader) {
		super(rows);
		this.hiveInsertWithRowsScriptGenerator = hiveInsertWithRowsScriptGenerator;
		this.queryOptions = queryOptions;
		this.insertHeader = insertHeader;
		this.insertHeaderSize = measureSize(insertHeader);

		sb.append(insertHeader);
	}

	@Override
	protected String mapRow(Object[] sourceRow, boolean isFirstRow) {
		var result = hiveInsertWithRowsScriptGenerator.generateInsertRow(sourceRow, queryOptions, isFirstRow);
		this.itemSize = measureSize(result);
		return result;
	}

	@Override
	protected boolean ifItemExceedsLimits(String mappedRow, Object[] sourceRow) {
		// Predicts the size without changing state: an empty statement (querySize 0) pays for the
		// header, while a non-empty one pays for a comma. For example, with a header of 40 and a
		// row of 25, the first row gives 65, and the second gives 65 + COMMA_SIZE + 25.
		var expectequerySize = querySize;
		expectequerySize += expectequerySize == 0 ? insertHeaderSize : COMMA_SIZE;
		expectequerySize += itemSize;
		// The row count passed here already includes the candidate row. The Hive generator's check
		// looks only at the size.
		return hiveInsertWithRowsScriptGenerator.isInsertExceedsQuerySizeLimit(
				expectequerySize,
				rowsInStatement + 1
		);
	}

	@Override
	protected void processMappedRow(String mappedRow, StringBuilder buffer) {
		// An empty buffer means a new statement, so querySize is reset to the header size rather
		// than added to, and a stale count cannot carry over.
		if (buffer.isEmpty()) {
			buffer.append(insertHeader);
			querySize = insertHeaderSize;
		} else {
			buffer.append(',');
			querySize += COMMA_SIZE;
		}

		buffer.append(mappedRow);
		querySize += itemSize;
		rowsInStatement++;
	}

	@Override
	protected void resetBuffer() {
		// Only the counters are zeroed here. With querySize back at 0, the next limit check adds
		// the header size again.
		querySize = 0;
		rowsInStatement = 0;
	}
}
