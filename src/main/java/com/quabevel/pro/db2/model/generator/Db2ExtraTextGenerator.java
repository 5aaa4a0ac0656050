/*
 * Builds the extra text shown beside a Db2 routine argument and sends precision formatting through
 * the Db2 data type rules. Both methods override the base generator, which decides when each is
 * called.
 */
package com.quabevel.pro.db2.model.generator;

import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.db2.model.datatype.Db2DataTypes;
import com.quabevel.pro.db2.model.entities.routine.Db2Argument;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.util.FormatUtil;

import java.util.Optional;

public class Db2ExtraTextGenerator extends BaseExtraTextGenerator {
    @Override
    protected Optional<String> getArgumentExtraText(ExtraTextContext context) {
        // Optional.of rejects null, so the context's entity must be set. Entities that are not
        // Db2Argument give an empty result. The data type, default and modes are joined with no
        // separator, so any spacing has to come from the formatters.
        return Optional.of(context.getEntity())
                       .filter(Db2Argument.class::isInstance)
                       .map(Db2Argument.class::cast)
                       .map(argument -> String.format("%s%s%s",
                                                      formatDataType(argument.getDataType()),
                                                      FormatUtil.formatDefault(argument.getDefaultValue()),
                                                      FormatUtil.formatArgumentModes(argument.getArgumentModes())));
    }

    @Override
    protected String formatPrecision(DataType type) {
        return Db2DataTypes.formatPrecision(type);
    }
}
