/*
 * Chooses which column class to create from what the parent entity is, so columns gain the SQL
 * generation roles their parent supports. The same arguments pass unchanged to whichever
 * constructor is picked.
 */
package platforms.netezza.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.netezza.model.entities.NetezzaExternalTable;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaExternalTableColumn;
import platforms.netezza.model.entities.columns.NetezzaModifiableColumn;

public final class NetezzaTableColumnFactory {

	private NetezzaTableColumnFactory() {
	}

	public static NetezzaColumn createTableColumn(
					EntityHeader header,
					int position,
					BaseDataType dataType,
					boolean isNullable,
					String defaultValue,
					NetezzaEntityWithColumns parent) {
		// External tables are tested first, so they always get NetezzaExternalTableColumn, even if
		// they also implemented all three generator interfaces.
		if (parent instanceof NetezzaExternalTable) {
			return new NetezzaExternalTableColumn(header, position, dataType, isNullable, defaultValue, (NetezzaExternalTable) parent);
		} else if (parent instanceof UpdateSqlGenerator && parent instanceof InsertSqlGenerator && parent instanceof RenameSqlGenerator) {
			// Reached only when the parent implements the update, insert and rename generators
			// together; missing any one falls through to a plain NetezzaColumn.
			return new NetezzaModifiableColumn(header, position, dataType, isNullable, defaultValue, parent);
		} else {
			return new NetezzaColumn(header, position, dataType, isNullable, defaultValue, parent);
		}
	}
}
