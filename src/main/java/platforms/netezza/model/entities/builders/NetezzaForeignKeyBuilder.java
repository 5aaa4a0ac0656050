/*
 * Builds foreign-key objects for a table-like entity from grouped catalog rows. On success, every
 * map entry's row list goes to addFk, which resolves the local columns and creates one key. On
 * failure, the entity gets an error property for its FOREIGN_KEYS list.
 */
package platforms.netezza.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platforms.netezza.model.entities.NetezzaForeignKey;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.model.info.NetezzaForeignKeyColumnInfo;

public final class NetezzaForeignKeyBuilder {

	private NetezzaForeignKeyBuilder() {
	}

	public static void fillForeignKeys(NetezzaEntityWithColumns entity,
					Try<Map<DbObjectName, List<NetezzaForeignKeyColumnInfo>>> fkNameToColumns) {
		fkNameToColumns.onSuccess(columnsByEntity -> columnsByEntity.forEach((entityName, columns) -> addFk(entity, columns)))
						.onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.FOREIGN_KEYS));
	}

	private static void addFk(
					NetezzaEntityWithColumns entity,
					List<NetezzaForeignKeyColumnInfo> columnInfos) {

		// Both lists follow row order, so rows (A→X),(B→Y) give local columns [A,B] paired by
		// index with joined names [X,Y].
		List<NetezzaColumn> fkColumns = new ArrayList<>();
		List<DbObjectName> joinedColumnNames = new ArrayList<>();

		for (NetezzaForeignKeyColumnInfo columnInfo : columnInfos) {
			joinedColumnNames.add(columnInfo.getJoinedColumn());
			fkColumns.add((NetezzaColumn) ModelEntityUtils.findColumn(columnInfo.getColumnName().getName(), entity));
		}

		// An empty list makes get(0) throw; the key name, target database, schema, table and
		// actions all come from the first row only.
		NetezzaForeignKeyColumnInfo firstColumnInfo = columnInfos.get(0);
		// The key is not kept here; any attaching to the entity is left to its constructor.
		new NetezzaForeignKey(
						new EntityHeader(firstColumnInfo.getFkName()),
						new NetezzaColumnSet(fkColumns),
						firstColumnInfo.getJoinedDatabase(),
						firstColumnInfo.getJoinedSchema(),
						firstColumnInfo.getJoinedTable(),
						joinedColumnNames,
						firstColumnInfo.getActions());
	}
}
