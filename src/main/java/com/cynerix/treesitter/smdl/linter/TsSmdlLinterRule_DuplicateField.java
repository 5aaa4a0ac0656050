/*
 * Reports any field name written twice in the same block. The blocks checked are top-level entity
 * and domain blocks plus their directly nested blocks of the allowed kinds, read from the
 * context's source model. Unlike the entity-attribute rule, names are compared without regard to
 * type.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_DuplicateField extends TsSmdlLinterRule {
    /**
     * Nested kinds checked inside an entity; other nested block types are ignored.
     */
    private static final Set<String> ENTITY_BLOCKS =
        Set.of("dimension", "measure", "relationship");
    /**
     * Nested kinds checked inside a domain.
     */
    private static final Set<String> DOMAIN_BLOCKS = Set.of("entity", "filter");

    public TsSmdlLinterRule_DuplicateField() {
    }

    @Override
    public List<TsLinterReport> getReports(final CslNode node, final String src, final TsSmdlLintContext context) {
        // Runs only at the root, so the whole source model is walked once per document.
        if (!TsSmdlLinterSupport.isRoot(node, context)) {
            return List.of();
        }

        final List<TsLinterReport> reports = new ArrayList<>();
        for (final var block : context.sourceModel().topLevelBlocks()) {
            if ("entity".equals(block.type())) {
                reportDuplicateFields(block, reports);
                reportNested(block, ENTITY_BLOCKS, reports);
            } else if ("domain".equals(block.type())) {
                reportDuplicateFields(block, reports);
                reportNested(block, DOMAIN_BLOCKS, reports);
            }
        }
        return reports;
    }

    private void reportNested(
        final TsSmdlSourceModel.Block parent,
        final Set<String> allowed,
        final List<TsLinterReport> reports) {
        // Looks one level down only; blocks nested deeper than this are not checked.
        for (final var nested : parent.nestedBlocks()) {
            if (allowed.contains(nested.type())) {
                reportDuplicateFields(nested, reports);
            }
        }
    }

    private void reportDuplicateFields(final TsSmdlSourceModel.Block block, final List<TsLinterReport> reports) {
        final Set<String> seen = new HashSet<>();
        for (final var attribute : block.attributes()) {
            // Every repeat is reported, so three `name` fields give two reports, at the second and
            // third name nodes.
            if (!seen.add(attribute.name())) {
                reports.add(new TsLinterReport(
                    this,
                    "Duplicate field: " + attribute.name(),
                    attribute.nameNode(),
                    null));
            }
        }
    }
}
