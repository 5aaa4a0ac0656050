/*
 * Flags blocks whose type is not allowed where they appear. At top level only entity and domain
 * blocks are accepted. Entity blocks may nest dimension, measure and relationship blocks, and
 * domain blocks may nest entity and filter blocks. The rule walks the source model's top-level
 * blocks only for a node that isRoot accepts, and reportUnknownNested checks one level below each
 * entity or domain.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reports unknown top level, entity and domain blocks.
 * 报告未知顶层块、以及 entity/domain 内部未知块。
 */
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_UnknownBlock extends TsSmdlLinterRule {
    /**
     * These sets list the block types allowed directly inside an entity block or a domain block;
     * matching uses exact strings.
     */
    private static final Set<String> ENTITY_BLOCKS = Set.of("dimension", "measure", "relationship");
    private static final Set<String> DOMAIN_BLOCKS = Set.of("entity", "filter");

    public TsSmdlLinterRule_UnknownBlock() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
        if (!TsSmdlLinterSupport.isRoot(node, context)) {
            return List.of();
        }
        List<TsLinterReport> reports = new ArrayList<>();
        for (TsSmdlSourceModel.Block block : context.sourceModel().topLevelBlocks()) {
            if ("entity".equals(block.type())) {
                reportUnknownNested(block, ENTITY_BLOCKS, "entity", reports);
                // The continue statements keep entity and domain blocks from also being reported
                // as unknown top-level blocks.
                continue;
            }
            if ("domain".equals(block.type())) {
                reportUnknownNested(block, DOMAIN_BLOCKS, "domain", reports);
                continue;
            }
            // Blocks without a type are skipped in both places, so a block whose type could not be
            // read is not reported here.
            if (block.type() != null) {
                reports.add(new TsLinterReport(this, "Unknown top level block", block.typeNodeOrBlock(), null));
            }
        }
        return reports;
    }

    private void reportUnknownNested(TsSmdlSourceModel.Block parent, Set<String> allowed, String owner, List<TsLinterReport> reports) {
        // Only direct children are checked; blocks inside a domain's nested entity are not checked
        // here.
        for (TsSmdlSourceModel.Block nested : parent.nestedBlocks()) {
            if (nested.type() != null && !allowed.contains(nested.type())) {
                reports.add(new TsLinterReport(this, "Unknown block: " + nested.type() + " (" + owner + ")", nested.typeNodeOrBlock(), null));
            }
        }
    }
}
