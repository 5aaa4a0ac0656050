/*
 * Builds one sequence entity per info under the given schema, with its interval, next value and
 * owner role resolved by name. A missing role becomes a not-found placeholder, and a blank owner
 * name gives a null owner.
 */
package platforms.snowflake.model.entities.builder;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.SnowflakeSequence;
import platforms.snowflake.model.info.SnowflakeSequenceInfo;

public final class SnowflakeSequenceBuilder {

    private SnowflakeSequenceBuilder() {
    }

    public static void buildSequences(final AbstractSnowflakeSchema parent,
                                       final List<SnowflakeSequenceInfo> sequenceInfos,
                                       final SqlQuoter sqlQuoter) {
        for (SnowflakeSequenceInfo sequenceInfo : sequenceInfos) {
            new SnowflakeSequence(sequenceInfo.getHeader(),
                    sequenceInfo.getInterval(),
                    sequenceInfo.getNextValue(),
                    SnowflakeSecurityBuilder.getOrFakeRole(parent, sequenceInfo.getOwner(), sqlQuoter),
                    parent);
        }
    }
}
