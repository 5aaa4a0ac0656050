/*
 * Produces an INSERT INTO TABLE template for a HiveTable. It adds a PARTITION list whose values
 * are left empty after " = ", then the non-partition column names one per line, followed by an
 * empty VALUES ().
 */
package platforms.hive.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveTable;

@AllArgsConstructor
public class HiveTableDmlGenerator {
	private final HiveTable table;

	/**
	 * An empty columns list falls back to every table column.
	 */
	public String generateInsert(List<ModelEntity> columns) {
		return String.format(
				"INSERT INTO TABLE %s%s%s;",
				table.getSqlPath(),
				generatePartitionInsertPart(),
				generateColumnValuesPart(
						columns.isEmpty()
								? table.getColumnList().stream().map(ModelEntity.class::cast).toList()
								: columns));
	}

	private String generatePartitionInsertPart() {
		var result = "";
		// Non-partitioned tables get an empty string, so the format leaves no gap. For partition
		// columns dt and region this yields " PARTITION (\n    dt = \n    , region = \n)".
		if (table.isPartitioned()) {
			StringBuilder sb = new StringBuilder();
			sb.append(' ').append(HiveSqlTokens.PARTITION).append(' ')
					.append('(').append("\n");
			boolean firstCol = true;
			for (var columnName : table.getPartitionColumnNames()) {
				sb.append("    ");
				// Every line is indented. Each line after the first starts with ", ", so commas
				// lead rather than trail.
				if (firstCol) {
					firstCol = false;
				} else {
					sb.append(',').append(' ');
				}
				sb.append(columnName).append(" = ").append("\n");
			}
			sb.append(')');
			result = sb.toString();
		}
		return result;
	}

	private static String generateColumnValuesPart(List<ModelEntity> columns) {
		StringBuilder sb = new StringBuilder();

		sb.append(' ').append('(').append("\n");
		boolean firstColumn = true;

		// Each entry is cast to HiveColumn, so a non-HiveColumn entry throws ClassCastException.
		// Partition columns are dropped here because they already appear in the PARTITION clause.
		for (var column : columns.stream().filter(c -> !((HiveColumn) c).isPartitionColumn()).toList()) {
			sb.append("    ");
			if (firstColumn) {
				firstColumn = false;
			} else {
				sb.append(',').append(' ');
			}
			sb.append(column.getName()).append("\n");
		}

		// VALUES is always written with empty parentheses. For columns id and name the part reads
		// " (\n    id\n    , name\n) VALUES ()".
		sb.append(')').append(' ').append("VALUES").append(' ').append('(').append(')');
		return sb.toString();
	}
}
