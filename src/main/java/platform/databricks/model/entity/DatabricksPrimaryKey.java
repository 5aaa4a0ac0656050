/*
 * Models a Databricks primary key over a set of columns; key behaviour comes from BasePrimaryKey
 * and DDL from the shared primary-key generator.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BasePrimaryKeyDdlGenerator;

import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.constraint.DatabricksConstraint;

public class DatabricksPrimaryKey extends BasePrimaryKey<DatabricksEntityWithColumns, DatabricksColumn>
        implements
            DatabricksConstraint,
            DdlSqlGenerator {

    public DatabricksPrimaryKey(EntityHeader header, DatabricksColumnSet columns) {
        super(header, columns);
    }

    @Override
    public String generateDdl() {
        // A fresh generator wraps this key on every call; nothing is cached between calls.
        return new BasePrimaryKeyDdlGenerator<>(this).generate();
    }
}
