/*
 * Generates Netezza CREATE VIEW DDL from the base create keyword and view name, with the view's
 * stored source text used unchanged as its body.
 */
package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.AbstractViewDdlGenerator;

import platforms.netezza.model.entities.views.NetezzaView;

@SuppressWarnings("unused")
public class NetezzaViewDdlGenerator extends AbstractViewDdlGenerator<NetezzaView> {
    public NetezzaViewDdlGenerator(NetezzaView entity) {
        super(entity);
    }

    @Override
    protected String getEntityType() {
        return "VIEW";
    }

    @Override
    protected void appendCreate(StringBuilder sb) {
        appendCreateStatement(sb);
        appendEntityName(sb);
    }

    @Override
    protected String getViewSource() {
        return getEntity().getSource();
    }
}
