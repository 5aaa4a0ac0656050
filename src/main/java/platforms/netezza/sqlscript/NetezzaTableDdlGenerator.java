/*
 * Generates Netezza CREATE TABLE DDL and appends table attributes after the base definition. These
 * are a DISTRIBUTE ON clause, an optional ORGANIZE ON clause, and ROW SECURITY for row-secure
 * tables, always in that order. The one-argument constructor builds a non-temporary table
 * generator.
 */
package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseDistributeOn;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseOrganizeOn;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Optional;

import platforms.netezza.model.entities.NetezzaTable;

@SuppressWarnings({"unused"})
public class NetezzaTableDdlGenerator extends BaseTableDdlGenerator<NetezzaTable> {

    public NetezzaTableDdlGenerator(NetezzaTable table) {
        this(table, false);
    }

    public NetezzaTableDdlGenerator(NetezzaTable table, boolean isTemporary) {
        super(table, isTemporary);
    }

    @Override
    protected void appendTableAttributes(StringBuilder sb) {
        appendDistributeOn(sb);
        appendOrganizeOn(sb);

        if (getEntity().isRowSecure()) {
            sb.append(" ROW SECURITY");
        }
    }

    private void appendDistributeOn(StringBuilder sb) {
        Optional<BaseDistributeOn> distributeOn = getEntity()
                .getChildren()
                .getSingleEntityByCategory(EntityCategory.DISTRIBUTION_KEY);

        // A table without a DISTRIBUTION_KEY child is distributed randomly, so some DISTRIBUTE ON
        // clause is written every time.
        if (distributeOn.isEmpty()) {
            sb.append(" DISTRIBUTE ON RANDOM");
            return;
        }

        // The key's columns appear inside the parentheses exactly as commaSeparatedColumns joins
        // them.
        sb.append(String.format(" DISTRIBUTE ON (%s)", distributeOn.get().commaSeparatedColumns()));
    }

    private void appendOrganizeOn(StringBuilder sb) {
        Optional<BaseOrganizeOn> organizeOn = getEntity()
                .getChildren()
                .getSingleEntityByCategory(EntityCategory.ORGANIZE_ON);
        // A missing ORGANIZE_ON child adds no clause at all, unlike the distribution default
        // above.
        if (organizeOn.isEmpty()) {
            return;
        }

        sb.append(String.format(" ORGANIZE ON (%s)", organizeOn.get().commaSeparatedColumns()));
    }
}
