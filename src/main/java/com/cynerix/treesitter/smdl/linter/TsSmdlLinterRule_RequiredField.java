/*
 * Reports missing "expr" or "type" attributes on each dimension, measure and relationship of the
 * entities in the ontology project. Unlike the source-model rules, it reads the parsed
 * OntologySmdlProject from the context, so it does nothing when no project is present. getReports
 * walks files, then entities, then their members, and keeps only files that isCurrentFile accepts.
 * reportMissing checks each required name with hasAttribute and anchors a report on the member's
 * node for each name that is absent.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlAttribute;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlDimension;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlMeasure;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlRelationship;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports missing required fields for dimension/measure/relationship declarations.
 * 报告 dimension/measure/relationship 缺少必填字段。
 */
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_RequiredField extends TsSmdlLinterRule {
    public TsSmdlLinterRule_RequiredField() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
        // Only the node accepted by isRoot triggers the scan; any other node yields no reports.
        if (!TsSmdlLinterSupport.isRoot(node, context)) {
            return List.of();
        }
        OntologySmdlProject project = context.project();
        // No project in the context means there is nothing to check, and this case itself produces
        // no report.
        if (project == null) {
            return List.of();
        }
        List<TsLinterReport> reports = new ArrayList<>();
        for (OntologySmdlFile file : project.files) {
            // The project can hold many files; files rejected by isCurrentFile are skipped, so
            // their members are never reported.
            if (!TsSmdlLinterSupport.isCurrentFile(file, context)) {
                continue;
            }
            for (OntologySmdlEntity entity : file.entities) {
                for (OntologySmdlDimension dimension : entity.dimensions) {
                    // All three member kinds require the same pair of fields, "expr" and "type".
                    reportMissing(dimension.attributes, dimension.node, "dimension", List.of("expr", "type"), reports);
                }
                for (OntologySmdlMeasure measure : entity.measures) {
                    reportMissing(measure.attributes, measure.node, "measure", List.of("expr", "type"), reports);
                }
                for (OntologySmdlRelationship relationship : entity.relationships) {
                    reportMissing(relationship.attributes, relationship.node, "relationship", List.of("expr", "type"), reports);
                }
            }
        }
        return reports;
    }

    private void reportMissing(List<OntologySmdlAttribute> attributes, CslNode node, String owner, List<String> requiredFields, List<TsLinterReport> reports) {
        // Reports come out in requiredFields order. Example: a measure with only expr yields
        // "Missing required field: type (measure)"; a measure with neither field yields two
        // reports, expr first.
        for (String field : requiredFields) {
            if (!TsSmdlLinterSupport.hasAttribute(attributes, field)) {
                reports.add(new TsLinterReport(this, "Missing required field: " + field + " (" + owner + ")", node, null));
            }
        }
    }
}
