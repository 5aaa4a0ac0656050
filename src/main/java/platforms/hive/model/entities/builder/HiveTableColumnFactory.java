/*
 * Picks the column class for a new table column from the SQL generator interfaces its parent
 * implements. The choice is made once, at creation.
 */
package platforms.hive.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HiveModifiableColumn;
import platforms.hive.model.entities.api.HiveEntityWithColumns;

public final class HiveTableColumnFactory {
    private HiveTableColumnFactory() {
    }

    /**
     * The arguments reach either constructor unchanged. The return type is HiveColumn, so
     * HiveModifiableColumn must be assignable to HiveColumn.
     */
    public static HiveColumn createColumn(EntityHeader header,
                                          int position,
                                          BaseDataType dataType,
                                          boolean isNullable,
                                          String defaultValue,
                                          HiveEntityWithColumns parent) {
        // All three interfaces are required. For example, a parent that implements Update and
        // Insert but not Rename gets a plain HiveColumn. A null parent fails every instanceof
        // check and also gets a plain HiveColumn.
        if (parent instanceof UpdateSqlGenerator
                && parent instanceof InsertSqlGenerator
                && parent instanceof RenameSqlGenerator) {
            return new HiveModifiableColumn(header,
                    position,
                    dataType,
                    isNullable,
                    defaultValue,
                    parent);

        } else {
            return new HiveColumn(header,
                    position,
                    dataType,
                    isNullable,
                    defaultValue,
                    parent);
        }

    }
}
