/*
 * Extends the base extra text of primary keys, indexes and unique constraints with MS platform
 * option labels, and formats data-type precision through MsPlatformDataTypes. Each override
 * follows the same steps: it checks the entity's type, takes the base text (or "" when there is
 * none), and then appends space-separated labels from MsPlatformCustomPropertyNames.
 */
package com.quabevel.pro.ms.base.model.view.generator;

import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndex;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformPrimaryKey;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypes;
import com.quabevel.pro.platform.commonapi.datatype.DataType;

import java.util.Optional;

import static com.quabevel.pro.ms.base.model.view.MsPlatformCustomPropertyNames.UI_DISABLED;
import static com.quabevel.pro.ms.base.model.view.MsPlatformCustomPropertyNames.UI_ENFORCED;
import static com.quabevel.pro.ms.base.model.view.MsPlatformCustomPropertyNames.UI_NOT_ENFORCED;
import static com.quabevel.pro.ms.base.model.view.MsPlatformCustomPropertyNames.UI_NOT_UNIQUE;
import static com.quabevel.pro.ms.base.model.view.MsPlatformCustomPropertyNames.UI_UNIQUE;

public class MsPlatformExtraTextGenerator extends BaseExtraTextGenerator {

    @Override
    protected String formatPrecision(DataType dataType) {
        return MsPlatformDataTypes.formatPrecision(dataType);
    }

    @Override
    protected Optional<String> getPrimaryKeyExtraText(ExtraTextContext context) {
        // Optional.of throws if the context has no entity. An entity of any other type gives an
        // empty result here instead of the base text.
        return Optional.of(context.getEntity())
                .filter(AbstractMsPlatformPrimaryKey.class::isInstance)
                .map(AbstractMsPlatformPrimaryKey.class::cast)
                .map(pk -> {
                    // For example, with base text "X", key type name "T" and enforcement on, the
                    // result is "X T Enforced". If there is no base text, it starts with a space:
                    // " T Enforced".
                    StringBuilder builder = new StringBuilder(super.getPrimaryKeyExtraText(context).orElse(""));
                    builder.append(" ").append(pk.getOptions().getPkType().getName());
                    appendEnforced(builder, pk.getOptions().isEnforced());
                    return builder.toString();
                });
    }

    @Override
    protected Optional<String> getIndexExtraText(ExtraTextContext context) {
        return Optional.of(context.getEntity())
                .filter(AbstractMsPlatformIndex.class::isInstance)
                .map(AbstractMsPlatformIndex.class::cast)
                .map(index -> {
                    // The unique label is always added, but the disabled label only when it is
                    // set. For example, base "X" on a unique, disabled index gives "X Unique
                    // Disabled", and a non-unique enabled index gives "X Not unique".
                    StringBuilder builder = new StringBuilder(super.getIndexExtraText(context).orElse(""));
                    appendUnique(builder, index.getOptions().isUnique());
                    appendDisabled(builder, index.getOptions().isDisabled());
                    return builder.toString();
                });
    }

    @Override
    protected Optional<String> getUniqueExtraText(ExtraTextContext context) {
        return Optional.of(context.getEntity())
                .filter(AbstractMsPlatformUniqueConstraint.class::isInstance)
                .map(AbstractMsPlatformUniqueConstraint.class::cast)
                .map(constraint -> {
                    // Unlike the other two overrides, this one adds no type name. Base "X" on an
                    // enforced constraint gives "X Enforced".
                    StringBuilder builder = new StringBuilder();
                    builder.append(super.getUniqueExtraText(context).orElse(""));
                    appendEnforced(builder, constraint.getOptions().isEnforced());
                    return builder.toString();
                });
    }

    /**
     * Always appends exactly one label, with a space before it.
     */
    private static void appendEnforced(StringBuilder builder, boolean enforced) {
        builder.append(" ").append(enforced ? UI_ENFORCED : UI_NOT_ENFORCED);
    }

    private static void appendUnique(StringBuilder builder, boolean isUnique) {
        builder.append(" ").append(isUnique ? UI_UNIQUE : UI_NOT_UNIQUE);
    }

    /**
     * Protected, so subclasses can reuse it. It appends nothing when the flag is false, so no
     * stray space is left.
     */
    protected static void appendDisabled(StringBuilder builder, boolean disabled) {
        if (disabled) {
            builder.append(" ").append(UI_DISABLED);
        }
    }
}
