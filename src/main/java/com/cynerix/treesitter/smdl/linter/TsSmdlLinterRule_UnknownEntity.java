/*
 * Checks that each entity block placed directly inside a top-level domain block names an entity
 * known to the ontology project. The rule runs only for the node that isRoot accepts and only when
 * the context has a project. It gathers entity names from project.allEntities() into a set, then
 * walks the domain blocks of the current source model and looks up each nested entity name.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Reports entities referenced by domain but missing from the SMDL project.
 * 报告 domain 中引用了项目里不存在的实体。
 */
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_UnknownEntity extends TsSmdlLinterRule {
    public TsSmdlLinterRule_UnknownEntity() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
        if (!TsSmdlLinterSupport.isRoot(node, context)) {
            return List.of();
        }
        OntologySmdlProject project = context.project();
        if (project == null) {
            return List.of();
        }
        // The set is built once per call, so each lookup is a hash check, and duplicate entity
        // names collapse into one entry.
        Set<String> entityNames = project.allEntities().map(entity -> entity.name).collect(Collectors.toSet());
        List<TsLinterReport> reports = new ArrayList<>();
        for (TsSmdlSourceModel.Block domain : context.sourceModel().topLevelBlocks()) {
            if (!"domain".equals(domain.type())) {
                continue;
            }
            for (TsSmdlSourceModel.Block nested : domain.nestedBlocks()) {
                // Nested entity blocks without a name are skipped, and matching is exact. Example:
                // a domain holding entity orders, when no project entity is named orders, yields
                // "Unknown entity: orders", anchored through nameNodeOrBlock.
                if ("entity".equals(nested.type()) && nested.name() != null && !entityNames.contains(nested.name())) {
                    reports.add(new TsLinterReport(this, "Unknown entity: " + nested.name(), nested.nameNodeOrBlock(), null));
                }
            }
        }
        return reports;
    }
}
