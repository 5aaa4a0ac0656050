/*
 * Generates Netezza unique constraint DDL, extending the base ADD CONSTRAINT text with optional
 * deferral characteristics.
 */
package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseUniqueKeyDdlGenerator;
import com.quabevel.pro.common.utils.CommonStringUtils;

import platforms.netezza.model.entities.NetezzaUniqueConstraint;

public class NetezzaUniqueConstraintDdlGenerator extends BaseUniqueKeyDdlGenerator<NetezzaUniqueConstraint> {
    public NetezzaUniqueConstraintDdlGenerator(NetezzaUniqueConstraint key) {
        super(key);
    }

    @Override
    protected void appendAddConstraint(StringBuilder sb) {
        // The characteristics are appended after the base text, so they end the constraint clause.
        super.appendAddConstraint(sb);
        appendConstraintCharacteristics(sb);
    }

    /**
     * Appends the constraint characteristics (deferrable and deferred settings).
     *
     * @param sb Target buffer.
     */
    protected void appendConstraintCharacteristics(StringBuilder sb) {
        // A blank deferrable setting suppresses both settings, even when deferred is set. For
        // example, deferrable D with deferred X appends " D X", and D alone appends " D".
        if (CommonStringUtils.isBlank(key.getDeferrable()))
            return;

        sb.append(' ').append(key.getDeferrable());
        if (!CommonStringUtils.isBlank(key.getDeferred()))
            sb.append(' ').append(key.getDeferred());
    }
}
