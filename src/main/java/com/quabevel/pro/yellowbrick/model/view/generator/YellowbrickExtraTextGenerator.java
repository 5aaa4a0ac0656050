/*
 * Supplies the extra text shown for model entities on this platform by reusing the Postgres
 * helpers. Trigger text is tried first. Foreign-key and referenced-by signatures are formatted the
 * Postgres way, and everything else stays with the base generator.
 */
package com.quabevel.pro.yellowbrick.model.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformConstraintExtraTextUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformTriggerExtraTextUtils;

import java.util.Optional;

public class YellowbrickExtraTextGenerator extends BaseExtraTextGenerator {

    @Override
    public Optional<String> getExtraText(ExtraTextContext context) {
        // Trigger text wins when present; the base generator is asked, lazily through the
        // supplier, only when the trigger helper yields an empty Optional.
        return PostgresPlatformTriggerExtraTextUtils.getTriggerExtraText(context)
                .or(() -> super.getExtraText(context));
    }

    @Override
    protected String getJoinedSignature(ForeignKey foreignKey) {
        return PostgresPlatformConstraintExtraTextUtils.getJoinedSignature(foreignKey);
    }

    @Override
    protected String getReferencedByJoinedSignature(ReferencedBy referencedBy) {
        return PostgresPlatformConstraintExtraTextUtils.getReferencedBySignature(referencedBy);
    }
}
