/*
 * Generates Netezza foreign key DDL entirely through the base generator, bound to the
 * NetezzaForeignKey entity type.
 */
package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseForeignKeyDdlGenerator;

import platforms.netezza.model.entities.NetezzaForeignKey;

public class NetezzaForeignKeyDdlGenerator extends BaseForeignKeyDdlGenerator<NetezzaForeignKey> {
    public NetezzaForeignKeyDdlGenerator(NetezzaForeignKey key) {
        super(key);
    }
}
