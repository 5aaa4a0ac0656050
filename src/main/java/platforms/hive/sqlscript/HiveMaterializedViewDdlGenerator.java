/*
 * Builds CREATE MATERIALIZED VIEW DDL for a HiveMaterializedView. Clauses are appended in a fixed
 * order: name, comment, partitioning, bucketing, row format, storage, location, table properties,
 * then AS with the view's original query text and a closing semicolon. Unlike the table DDL, it
 * has no skew clause.
 */
package platforms.hive.sqlscript;

import platforms.hive.model.entities.HiveMaterializedView;

public class HiveMaterializedViewDdlGenerator extends AbstractHivePartitionedEntityGenerator<HiveMaterializedView> {
	private static final String CREATE_MATERIALIZED_VIEW = "CREATE MATERIALIZED VIEW";

	public HiveMaterializedViewDdlGenerator(HiveMaterializedView entity) {
		super(entity);
	}

	@Override
	public String generate() {
		@SuppressWarnings("StringBufferWithoutInitialCapacity")
		var sb = new StringBuilder();

		appendCreate(sb);
		appendComment(sb);
		appendPartition(sb);
		appendBucketing(sb);
		appendRowFormat(sb);
		appendStoredAs(sb);
		appendLocation(sb);
		appendTableProperties(sb);
		appendOriginalText(sb);

		sb.append(';');

		return sb.toString();
	}

	/**
	 * Writes the keyword and then the entity name. Subclasses can change the keyword alone by
	 * overriding appendCreateStatement.
	 */
	protected void appendCreate(StringBuilder sb) {
		appendCreateStatement(sb);
		appendEntityName(sb);
	}

	protected void appendCreateStatement(StringBuilder sb) {
		sb.append(CREATE_MATERIALIZED_VIEW).append(' ');
	}

	/**
	 * Places AS on its own line between the DDL clauses and the stored query text. The semicolon
	 * is added afterwards by generate.
	 */
	private void appendOriginalText(StringBuilder sb) {
		sb.append("\n")
				.append("AS")
				.append("\n")
				.append(entity.getOriginalText());
	}
}
