/*
 * Produces the extra text shown beside Greenplum tree nodes by trying partition text first, then
 * distribution-column operator text, then the base generator's text; the first non-empty result
 * wins. Sequence text is built from Greenplum sequence fields, and the foreign-key and
 * referenced-by signatures are delegated to the Postgres constraint helpers.
 */
package com.quabevel.pro.greenplum.model.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.greenplum.model.entities.GreenplumSequence;
import com.quabevel.pro.greenplum.model.entities.partitions.GreenplumListPartition;
import com.quabevel.pro.greenplum.model.entities.partitions.GreenplumRangePartition;
import com.quabevel.pro.greenplum.model.view.GreenplumViewBuilderDistributeByUtils;
import com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformConstraintExtraTextUtils;

import lombok.AllArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Optional;

/**
 * Lombok generates the constructor taking the distribution helper and annotates it with
 * ConstructorProperties naming its parameter.
 */
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"distributeByUtils"})})
public class GreenplumExtraTextGenerator extends BaseExtraTextGenerator {
    private final GreenplumViewBuilderDistributeByUtils distributeByUtils;

    @Override
    public Optional<String> getExtraText(ExtraTextContext context) {
        // The base text is passed as a supplier, so operator text can build on it; the final or
        // only runs when neither partition nor operator text applies.
        return getPartitionExtraText(context)
                .or(() -> distributeByUtils.getDistributionColumnExtraText(context, () -> super.getExtraText(context)))
                .or(() -> super.getExtraText(context));
    }

    private static Optional<String> getPartitionExtraText(final ExtraTextContext context) {
        // Range partitions are tried before list partitions; any other entity gives empty. For
        // example, a non-default range on id from 1 inclusive to 100 exclusive in table t_1 with
        // 500 rows reads "id from 1(in.) to 100(ex.) t_1 500(est.)". A null row count prints as
        // "null" under %d.
        return Optional.of(context.getEntity())
                .filter(GreenplumRangePartition.class::isInstance)
                .map(GreenplumRangePartition.class::cast)
                .map(p -> {
                    String columnName = p.getColumnName();
                    String partitionTableName = p.getPartitionTableName();
                    Long numberOfRows = p.getNumberOfRows();
                    if (p.isDefault()) {
                        return String.format("%s (default) %s %d(est.)", columnName, partitionTableName, numberOfRows);
                    } else {
                        return String.format("%s from %s(%s) to %s(%s) %s %d(est.)", columnName, p.getRangeStart(),
                                p.isIncludeStart() ? "in." : "ex.", p.getRangeEnd(),
                                p.isIncludeEnd() ? "in." : "ex.", partitionTableName, numberOfRows);
                    }
                })
                .or(() -> Optional.of(context.getEntity())
                        .filter(GreenplumListPartition.class::isInstance)
                        .map(GreenplumListPartition.class::cast)
                        .map(p -> {
                            String columnName = p.getColumnName();
                            String partitionTableName = p.getPartitionTableName();
                            Long numberOfRows = p.getNumberOfRows();
                            if (p.isDefault()) {
                                return String.format("%s(default) %s %d(est.)", columnName, partitionTableName, numberOfRows);
                            } else {
                                // The values object is rendered through its string form inside the
                                // parentheses.
                                return String.format("%s in (%s) %s %d(est.)", columnName, p.getValues(),
                                        partitionTableName, numberOfRows);
                            }
                        })
                );
    }

    @Override
    protected Optional<String> getSequenceExtraText(ExtraTextContext context) {
        // Non-sequence entities give empty. The sign and interval are concatenated with no space,
        // so a sign s and interval 5 read "(Increment: s5)".
        return Optional.of(context.getEntity())
                .filter(GreenplumSequence.class::isInstance)
                .map(GreenplumSequence.class::cast)
                .map(s -> String
                        .format("Last value: %s (Increment: %s%s)", s.getLastValue(), s.getIntervalSign(), s.getInterval()));
    }

    @Override
    protected String getJoinedSignature(ForeignKey foreignKey) {
        // Uses the Postgres constraint helper for the foreign-key signature.
        return PostgresPlatformConstraintExtraTextUtils.getJoinedSignature(foreignKey);
    }

    @Override
    protected String getReferencedByJoinedSignature(ReferencedBy referencedBy) {
        // Uses the Postgres constraint helper for the referenced-by signature.
        return PostgresPlatformConstraintExtraTextUtils.getReferencedBySignature(referencedBy);
    }
}
