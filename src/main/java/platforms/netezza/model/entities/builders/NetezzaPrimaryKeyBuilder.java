/*
 * Builds the primary key of a table-like entity from its key column rows. On success, the rows are
 * resolved to existing TABLE_COLUMNS children and one key is created with the first row's header.
 * On failure, the entity gets a single-entity error property for PRIMARY_KEYS.
 */
package platforms.netezza.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;

import platforms.netezza.model.entities.NetezzaPrimaryKey;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.model.info.NetezzaPrimaryKeyColumnInfo;

public final class NetezzaPrimaryKeyBuilder {

	private NetezzaPrimaryKeyBuilder() {
	}

	public static void fillPrimaryKeys(NetezzaEntityWithColumns table,
																		 Try<List<NetezzaPrimaryKeyColumnInfo>> pkColumns) {
		pkColumns.onSuccess((infos) -> {
			// An empty list creates no key and records no error.
			if (infos.isEmpty()) {
				return;
			}
			List<NetezzaColumn> primaryKeyColumnSet = new ArrayList<>();
			for (NetezzaPrimaryKeyColumnInfo column : infos) {
				NetezzaColumn tableColumn = (NetezzaColumn) table.getChildren()
																												 .getExistingEntityByNameAndCategory(column.getColumnName(),
																																														 EntityCategory.TABLE_COLUMNS);
				primaryKeyColumnSet.add(tableColumn);
			}
			// Columns keep row order; the header comes from the first row, which the early return
			// guarantees exists.
			NetezzaPrimaryKeyColumnInfo pkColumn = infos.get(0);
			new NetezzaPrimaryKey(pkColumn.getKeyHeader(), new NetezzaColumnSet(primaryKeyColumnSet));
		}).onFailure(BaseModelBuilder.addSingleEntityErrorProperty(table, EntityCategory.PRIMARY_KEYS));
	}
}
