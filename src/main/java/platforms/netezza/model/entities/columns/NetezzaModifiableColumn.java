/*
 * Column of a parent that supports insert, update and rename, giving it the matching column
 * generator roles. It overrides only generateRename, which builds rename SQL from the parent's SQL
 * path and the column name.
 */
package platforms.netezza.model.entities.columns;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;

public class NetezzaModifiableColumn extends NetezzaColumn implements RenameSqlGenerator, ColumnInsertSqlGenerator,
                                                                      ColumnUpdateSqlGenerator {

	public NetezzaModifiableColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable,
																 String defaultValue, NetezzaEntityWithColumns parent) {
		super(header, position, dataType, isNullable, defaultValue, parent);
	}

	@Override
	public String generateRename() {
		// The parent must also implement SqlPathSource, otherwise this cast throws
		// ClassCastException. Neither the constructor's parameter type nor the factory's interface
		// check enforces it.
		return DefaultRenameSqlGenerator.generateRenameTableColumnSql(((SqlPathSource) getParent()).getSqlPath(),
																																	getName());
	}
}
