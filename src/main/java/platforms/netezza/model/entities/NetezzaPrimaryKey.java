/*
 * Represents a primary key over a set of columns, with all state handled by the base class. Its
 * DDL comes from the shared BasePrimaryKeyDdlGenerator, unlike NetezzaForeignKey, which uses its
 * own generator.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BasePrimaryKeyDdlGenerator;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;

/**
 * Netezza Primary Key Constraint
 */
public class NetezzaPrimaryKey extends BasePrimaryKey<NetezzaEntityWithColumns, NetezzaColumn> implements DdlSqlGenerator {
    public NetezzaPrimaryKey(final EntityHeader header, final NetezzaColumnSet columns) {
        super(header, columns);
    }

    @Override
    public String generateDdl() {
        // A fresh generator wraps this key on each call, so the DDL reflects the key's state at
        // that moment.
        return new BasePrimaryKeyDdlGenerator<>(this).generate();
    }
}
