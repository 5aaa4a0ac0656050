/*
 * Reports attribute names that one entity declares with conflicting types. The check runs once per
 * document, at the root node, and only over the project's entities that belong to the file being
 * linted.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_DuplicateEntityAttribute extends TsSmdlLinterRule {

    public TsSmdlLinterRule_DuplicateEntityAttribute() {
    }

    @Override
    public List<TsLinterReport> getReports(final CslNode node, final String src, final TsSmdlLintContext context) {
        // Non-root nodes return nothing, so each document is scanned once rather than once per
        // node.
        if (!TsSmdlLinterSupport.isRoot(node, context)) {
            return List.of();
        }
        final var project = context.project();
        if (project == null) {
            return List.of();
        }

        final List<TsLinterReport> reports = new ArrayList<>();
        // The project spans every file; entities from other files are skipped so reports point
        // into this document.
        for (final OntologySmdlFile file : project.files) {
            if (!TsSmdlLinterSupport.isCurrentFile(file, context)) {
                continue;
            }
            for (final OntologySmdlEntity entity : file.entities) {
                reportCollisions(entity, reports);
            }
        }
        return reports;
    }

    // Reports each attribute name once when it is declared with differing types.
    private void reportCollisions(final OntologySmdlEntity entity, final List<TsLinterReport> reports) {
        // The map keeps the first type seen for each name, and the set ensures a name is reported
        // at most once.
        final Map<String, String> nameToType = new HashMap<>();
        final Set<String> reported = new HashSet<>();
        for (final var item : TsSmdlLinterSupport.entityAttributeItems(entity)) {
            if (item.name() == null) {
                continue;
            }
            // For a:int, a:int no report is made, since the types match. For a:int, a:text, a:long
            // only the a:text node is reported, and the third declaration is suppressed by the
            // set.
            final var previousType = nameToType.putIfAbsent(item.name(), item.type());
            if (previousType != null && !item.type().equals(previousType) && reported.add(item.name())) {
                reports.add(new TsLinterReport(this, "Duplicate entity attribute: " + item.name(), item.node(), null));
            }
        }
    }
}
