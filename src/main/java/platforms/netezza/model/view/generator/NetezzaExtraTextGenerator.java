/*
 * Adapts the shared extra-text generator to Netezza. Precision formatting goes to
 * NetezzaDataTypes, and constraint signatures go to NetezzaConstraintExtraTextUtils after
 * narrowing to the Netezza key types. Sequences get their own checks before falling back to the
 * base class.
 */
package platforms.netezza.model.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.platform.commonapi.datatype.DataType;

import java.util.Optional;

import platforms.netezza.model.entities.NetezzaForeignKey;
import platforms.netezza.model.entities.NetezzaReferencedBy;
import platforms.netezza.model.entities.NetezzaSequence;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;

public class NetezzaExtraTextGenerator extends BaseExtraTextGenerator {

    @Override
    protected String formatPrecision(DataType dataType) {
        return NetezzaDataTypes.formatPrecision(dataType);
    }

    /**
     * The cast assumes callers pass only NetezzaForeignKey instances; any other ForeignKey throws
     * ClassCastException.
     */
    @Override
    protected String getJoinedSignature(ForeignKey foreignKey) {
        return NetezzaConstraintExtraTextUtils.getJoinedSignature((NetezzaForeignKey) foreignKey);
    }

    @Override
    protected String getReferencedByJoinedSignature(ReferencedBy referencedBy) {
        return NetezzaConstraintExtraTextUtils.getReferencedBySignature((NetezzaReferencedBy) referencedBy);
    }

    /**
     * Returns empty for entities that are not sequences; a sequence always yields a present value,
     * possibly the empty string.
     */
    @Override
    protected Optional<String> getSequenceExtraText(ExtraTextContext context) {
        String result = null;
        if (context.getEntity() instanceof NetezzaSequence sequence) {
            // A sequence with no data type, maximum or next value shows no text at all. Otherwise,
            // a non-cycling sequence whose next value is above its maximum (e.g. next 101, max
            // 100) reports exhaustion.
            if (sequence.getDataType() == null && sequence.getMaxValue() == null
                    && sequence.getNextValue() == null) {
                result = "";
            } else if (sequence.getNextValue() > sequence.getMaxValue()
                    && !sequence.isCycled()) {
                result = "Sequence exhausted";
            } else {
                result = super.getSequenceExtraText(context).orElse("");
            }
        }
        return Optional.ofNullable(result);
    }
}
