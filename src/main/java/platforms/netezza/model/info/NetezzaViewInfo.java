/*
 * Info for a Netezza view, with the table type fixed to VIEW and the view's source text kept.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.TableType;

/**
 * Netezza view info
 */
public class NetezzaViewInfo extends NetezzaEntityWithColumnsInfo {
    private final String source;

    public NetezzaViewInfo(EntityWithIdHeader header,  String source) {
        super(header, TableType.VIEW);
        // Trims surrounding whitespace, so a source of two spaces, then text, then a newline is
        // stored as the text alone; a null source stays null instead of throwing.
        if (source != null) {
            this.source = source.trim();
        } else {
            this.source = null;
        }
    }

    public String getSource() {
        return source;
    }
}
