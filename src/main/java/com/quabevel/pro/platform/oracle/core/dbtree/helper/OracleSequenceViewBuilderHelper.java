/*
 * Builds tree nodes for Oracle sequences: a counted, refreshable group listing one schema's
 * sequences, and one node per sequence. sequences() recovers the schema FQN from the group's tree
 * path, reads that schema's sequences and passes each one to sequence(). sequence() checks whether
 * the context's path already names a sequence object, meaning that node itself is being refreshed.
 * Only then is the node marked loaded and given a Characteristics group; otherwise it stays lazy
 * under an appended path. Tag keys mark application sequences and grant rename and drop actions
 * only to regular sequences that are not identity sequences.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequence;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequenceProperties;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DROPPABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.RENAMABLE;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SEQUENCE_CATEGORIES;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatWithThousandSeparators;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectApplicationCharacteristics;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectCharacteristics;

@RequiredArgsConstructor
public class OracleSequenceViewBuilderHelper {
    /**
     * Supplies the extra text shown beside each sequence node.
     */
    private final OracleExtraTextGenerator extraTextGenerator;

    public NodeBuilder sequences(
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // The group's tree path is turned back into the schema FQN that the reader needs.
        final var schemaFqn = OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        return GroupNode.refreshableWithCount(
                ctx.getTreePath().getCategory(),
                ctx.getTreePath(),
                ctx.getReader().readSequencesForSchema(schemaFqn)
                        .stream()
                        .map(sequence -> sequence(sequence, ctx))
                        .toArray(NodeBuilder[]::new)
        );
    }

    public NodeBuilder sequence(OracleSequence sequence,
                                EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // True when the current path already points at an object of a sequence category; false
        // when the sequence is a child being listed, so its path must be built by appending it.
        final var isDirectRefresh = ctx.getTreePath().isObject(SEQUENCE_CATEGORIES);
        final var treePath = isDirectRefresh ? ctx.getTreePath() :
                OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), sequence);
        // A direct refresh yields a LOADED node with its characteristics attached; a listed
        // sequence is LAZY and null is passed to add instead of the characteristics group.
        return DbObjectNode.builder()
                .dbObject(sequence)
                .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .sqlFqn(true)
                .treePath(treePath)
                .extraText(extraTextGenerator.getSequenceExtraText(sequence))
                .extraTagKeys(getSequenceExtraTagKeys(sequence))
                .build()
                .add(isDirectRefresh ? sequenceCharacteristics(sequence) : null);
    }


    /**
     * Public and static so a properties object can be rendered without a sequence node. Numeric
     * limits, counters and the cache size go through formatWithThousandSeparators; flags are
     * passed as they are. Rows keep this fixed order.
     */
    public static NodeBuilder[] sequenceCharacteristics(OracleSequenceProperties props) {
        return new NodeBuilder[]{
                kv("Identity column sequence", props.getIsIdentitySequence()),
                kv("Start with", formatWithThousandSeparators(props.getStartWith())),
                kv("Increment by", formatWithThousandSeparators(props.getIncrementBy())),
                kv("Mininum value", formatWithThousandSeparators(props.getMinValue())),
                kv("Maximum value", formatWithThousandSeparators(props.getMaxValue())),
                kv("Last cached", formatWithThousandSeparators(props.getLastNumber())),
                kv("Cache size", formatWithThousandSeparators(props.getCacheSize())),
                kv("Cycled", props.getCycled()),
                kv("Ordered", props.getOrdered()),
                kv("Scaled", props.getScaled()),
                kv("Extended scaling", props.getExtended()),
                kv("Session private", props.getSessionPrivate()),
                kv("Keep values on replay", props.getKeepValue())
        };
    }

    /**
     * Combines three sources under one Characteristics group: the sequence rows above, application
     * characteristics for the sequence's category, and the generic object characteristics taken
     * from the same properties.
     */
    private static NodeBuilder sequenceCharacteristics(OracleSequence sequence) {
        return GroupNode.withParentGroupExpandedByDefaultWithoutCount("Characteristics", sequence.getCategory())
                .add(sequenceCharacteristics(sequence.getProperties()))
                .add(objectApplicationCharacteristics(sequence.getCategory(), sequence.getApplicationProperties()))
                .add(objectCharacteristics(sequence.getProperties()));
    }

    /**
     * Example: a regular sequence with application properties whose identity flag is null gives
     * ["SequenceApplication", RENAMABLE, DROPPABLE]. The same sequence with the flag TRUE gives
     * only ["SequenceApplication"].
     */
    private static List<Object> getSequenceExtraTagKeys(OracleSequence sequence) {
        final var result = new ArrayList<>();
        if (sequence.getApplicationProperties() != null) {
            result.add("SequenceApplication");
        }
        // A null identity flag counts as not identity, so such a regular sequence still gets both
        // actions.
        if (sequence.isRegular() && (sequence.getProperties().getIsIdentitySequence() == null ||
                !sequence.getProperties().getIsIdentitySequence())) {
            // no rename/drop actions for non-regular or IDENTITY sequences
            result.add(RENAMABLE);
            result.add(DROPPABLE);
        }
        return result;
    }
}
