/*
 * Represents a primary key over a Hive entity's columns and renders it as ALTER TABLE DDL.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platforms.hive.model.entities.api.HiveEntityWithColumns;

public class HivePrimaryKey extends BasePrimaryKey<HiveEntityWithColumns, HiveColumn> implements DdlSqlGenerator {
    public HivePrimaryKey(EntityHeader header, HiveColumnSet columns) {
        super(header, columns);
    }

    @Override
    public String generateDdl() {
        return String.format("""
                        ALTER TABLE %s
                        ADD CONSTRAINT %s
                        PRIMARY KEY(%s) DISABLE NOVALIDATE;""",
                getEntity().getSqlPath(),
                getName(),
                commaSeparatedColumns());
    }
}
