/*
 * Builds CREATE VIEW DDL for a HiveView. The header comes first: the name and a parenthesised list
 * of column names with their comments. The view comment, table properties, and AS followed by the
 * stored query text come next, and the statement ends with a semicolon.
 */
package platforms.hive.sqlscript;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveView;

public class HiveViewDdlGenerator extends AbstractHiveEntityWithColumnsGenerator<HiveView> {
	private static final String CREATE_VIEW = "CREATE VIEW";

	public HiveViewDdlGenerator(HiveView entity) {
		super(entity);
	}

	@Override
	public String generate() {
		@SuppressWarnings("StringBufferWithoutInitialCapacity")
		var sb = new StringBuilder();
		appendCreate(sb);
		appendComment(sb);
		appendTableProperties(sb);
		appendOriginalText(sb);

		sb.append(';');

		return sb.toString();
	}

	/**
	 * The column list is opened and closed on separate lines around appendColumns, which writes
	 * each column through the appendColumn override below.
	 */
	protected void appendCreate(StringBuilder sb) {
		appendCreateStatement(sb);
		appendEntityName(sb);
		sb.append("\n")
				.append('(').append("\n");
		appendColumns(sb);
		sb.append("\n").append(')');
	}

	protected void appendCreateStatement(StringBuilder sb) {
		sb.append(CREATE_VIEW).append(' ');
	}

	/**
	 * View columns are written as four spaces and the name, followed by the column comment. No
	 * data type is written.
	 */
	@Override
	protected void appendColumn(StringBuilder sb, HiveColumn col) {
		sb.append("    ")
				.append(col.getName());

		appendColumnComment(sb, col);
	}

	/**
	 * The stored query text is placed verbatim after AS on a new line.
	 */
	private void appendOriginalText(StringBuilder sb) {
		sb.append("\n")
				.append("AS")
				.append("\n")
				.append(entity.getOriginalText());
	}
}
