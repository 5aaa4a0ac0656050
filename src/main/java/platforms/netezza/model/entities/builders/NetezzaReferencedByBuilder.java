/*
 * Builds referenced-by objects for a table-like entity from grouped catalog rows, in the same
 * shape as the foreign-key builder. On success, each map entry's list is handed to
 * addReferencedBy, which sorts it, resolves local columns and creates one object. On failure, the
 * entity gets an error property for its REFERENCED_BY list. fillReferencedBy is package-private,
 * so its callers sit in this package.
 */
package platforms.netezza.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import platforms.netezza.model.entities.NetezzaReferencedBy;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.model.info.NetezzaReferencedByColumnInfo;

public final class NetezzaReferencedByBuilder {

	private NetezzaReferencedByBuilder() {
	}

	static void fillReferencedBy(NetezzaEntityWithColumns entity,
															 Try<Map<DbObjectName, List<NetezzaReferencedByColumnInfo>>> referencedByNameToColumns) {
		referencedByNameToColumns.onSuccess((map) -> map.forEach((entityName, columns) -> addReferencedBy(entity, columns)))
														 .onFailure(BaseModelBuilder.addListErrorProperty(entity, EntityCategory.REFERENCED_BY));
	}

	private static void addReferencedBy(
					NetezzaEntityWithColumns entity,
					List<NetezzaReferencedByColumnInfo> columnInfos) {

		List<NetezzaColumn> referencedByColumn = new ArrayList<>();
		List<DbObjectName> joinedColumnNames = new ArrayList<>();

		// Sorting is done in place on the map's own list, using the row type's natural order. It
		// runs before get(0), so the first row after sorting supplies the header, target table
		// path and actions.
		Collections.sort(columnInfos);
		for (NetezzaReferencedByColumnInfo columnInfo : columnInfos) {
			joinedColumnNames.add(columnInfo.getJoinedColumn());
			referencedByColumn.add((NetezzaColumn) ModelEntityUtils.findColumn(columnInfo.getName(), entity));
		}

		// An empty list makes get(0) throw; local columns pair with joined names by index.
		NetezzaReferencedByColumnInfo referencedByColumn0 = columnInfos.get(0);
		new NetezzaReferencedBy(
						referencedByColumn0.getKeyHeader(),
						new NetezzaColumnSet(referencedByColumn),
						referencedByColumn0.getJoinedDatabase(),
						referencedByColumn0.getJoinedSchema(),
						referencedByColumn0.getJoinedTable(),
						joinedColumnNames,
						referencedByColumn0.getActions());
	}
}
