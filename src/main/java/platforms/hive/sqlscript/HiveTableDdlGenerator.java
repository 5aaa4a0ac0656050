/*
 * Produces CREATE TABLE DDL for a HiveTable. BaseTableDdlGenerator drives the overall statement,
 * and this class fills in the column list and trailing attributes by calling a
 * HiveTableDelegateDdlGenerator built over the same table.
 */
package platforms.hive.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;

import platforms.hive.model.entities.HiveTable;

public class HiveTableDdlGenerator extends BaseTableDdlGenerator<HiveTable> {
	private final HiveTableDelegateDdlGenerator delegate;

	public HiveTableDdlGenerator(HiveTable table) {
		// A table is non-temporary unless the two-argument constructor is used.
		this(table, false);
	}

	public HiveTableDdlGenerator(HiveTable table, boolean isTemporary) {
		super(table, isTemporary);
		// The delegate shares the table instance, so its clause output matches what the base
		// generator writes.
		delegate = new HiveTableDelegateDdlGenerator(table);
	}

	@Override
	protected void appendColumnDefinitions(StringBuilder sb) {
		delegate.appendColumns(sb);
	}

	@Override
	protected void appendTableAttributes(StringBuilder sb) {
		// Attribute order is fixed: comment, partition, bucketing, skew, row format, storage,
		// location, then properties.
		delegate.appendComment(sb);
		delegate.appendPartition(sb);
		delegate.appendBucketing(sb);
		delegate.appendSkew(sb);
		delegate.appendRowFormat(sb);
		delegate.appendStoredAs(sb);
		delegate.appendLocation(sb);
		delegate.appendTableProperties(sb);
	}
}
