/*
 * Creates one sequence model under a schema for each loaded sequence info, passing its interval,
 * last value, bounds, cache, log count and cycled and called flags straight through.
 * buildSequences is package-private, so only builders in this package can call it. A failed load
 * is recorded as a SEQUENCES list error on the schema instead of being thrown.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.GreenplumSequence;
import com.quabevel.pro.greenplum.model.info.GreenplumSequenceInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

public final class GreenplumSequenceBuilder {
    private GreenplumSequenceBuilder() {
    }

    static void buildSequences(Try<List<GreenplumSequenceInfo>> trySequencesInfo, GreenplumSchema schema) {
        trySequencesInfo
            .onSuccess(sequencesInfo -> {
                for (GreenplumSequenceInfo sequenceInfo : sequencesInfo) {
                    // The result is discarded; the schema given as the last argument is the
                    // model's parent.
                    new GreenplumSequence(sequenceInfo.getHeader(),
                        sequenceInfo.getInterval(),
                        sequenceInfo.getLastValue(),
                        sequenceInfo.getMinValue(),
                        sequenceInfo.getMaxValue(),
                        sequenceInfo.getCachedValue(),
                        sequenceInfo.getLogCount(),
                        sequenceInfo.isCycled(),
                        sequenceInfo.isCalled(),
                        schema);
                }
            })
            .onFailure(BaseModelBuilder.addListErrorProperty(schema, EntityCategory.SEQUENCES));
    }
}
