/*
 * Builds the primary key of an entity that has columns, from a Try holding primary key column
 * infos. Each info is resolved by name to a column child the entity already holds, and the
 * resolved columns are wrapped in a column set for a new HivePrimaryKey. A successful but empty
 * list builds nothing. A failed Try adds a list error property to the entity instead.
 */
package platforms.hive.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BasePrimaryKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveColumnSet;
import platforms.hive.model.entities.HivePrimaryKey;
import platforms.hive.model.entities.api.HiveEntityWithColumns;

final class HivePrimaryKeyBuilder {
	private HivePrimaryKeyBuilder() {}
	
	static void buildPrimaryKeys(final HiveEntityWithColumns entity,
								 final Try<List<BasePrimaryKeyColumnInfo>> tryPkColumns,
								 final boolean isColumnsBuilt) {
		// Columns must already be built, because each key column is looked up among the entity's
		// existing column children.
		if (isColumnsBuilt) {	
			tryPkColumns.onSuccess(pkColumns -> {
				// Returning here also keeps get(0) below from running on an empty list.
				if (pkColumns.isEmpty()) {
					return;
				}
				
				List<HiveColumn> primaryKeyColumnSet = new ArrayList<>();
				for (BasePrimaryKeyColumnInfo column : pkColumns) {
					HiveColumn tableColumn = entity.getChildren()
						   .<HiveColumn>getExistingEntityByNameAndCategory(column.getName(), EntityCategory.TABLE_COLUMNS);
					primaryKeyColumnSet.add(tableColumn);
				}
				
				// The key header comes from the first info only; headers on the other infos are
				// not read.
				BasePrimaryKeyColumnInfo pkColumn = pkColumns.get(0);
				new HivePrimaryKey(pkColumn.getKeyHeader(),	new HiveColumnSet(primaryKeyColumnSet));
			}).onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.FOREIGN_KEYS));
		}
	}
}
