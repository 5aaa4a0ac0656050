/*
 * Exposes the partitioned-entity append helpers for a HiveTable so HiveTableDdlGenerator can call
 * them.
 */
package platforms.hive.sqlscript;

import platforms.hive.model.entities.HiveTable;

public class HiveTableDelegateDdlGenerator extends AbstractHivePartitionedEntityGenerator<HiveTable> {

	public HiveTableDelegateDdlGenerator(HiveTable table) {
		super(table);
	}

	@Override
	public String generate() {
		return null;
	}
}
