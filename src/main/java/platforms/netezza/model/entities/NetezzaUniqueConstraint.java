/*
 * Models a unique key over a column set of a column-bearing entity, keeping the deferrable and
 * deferred settings as raw strings. DDL is produced on each call by a new generator given the
 * whole constraint.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseUniqueKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.sqlscript.NetezzaUniqueConstraintDdlGenerator;

public class NetezzaUniqueConstraint extends BaseUniqueKey<NetezzaEntityWithColumns, NetezzaColumn>
        implements
        DdlSqlGenerator {
    /**
     * Both values are kept exactly as given; this class neither parses nor checks them.
     */
    private final String deferrable;
    private final String deferred;

    public NetezzaUniqueConstraint(EntityHeader header, String deferrable, String deferred, NetezzaColumnSet columns) {
        super(header, columns);
        this.deferrable = deferrable;
        this.deferred = deferred;
    }

    @Override
    public String generateDdl() {
        return new NetezzaUniqueConstraintDdlGenerator(this).generate();
    }

    public String getDeferrable() {
        return deferrable;
    }

    public String getDeferred() {
        return deferred;
    }
}
