/*
 * Checks enum-valued attributes on blocks nested directly in top-level entity blocks against
 * allowed sets from SmdlSchema, and adds one report per bad value. getReports walks the source
 * model's entity blocks and chooses, by nested block type, which attribute names and sets to
 * check. reportInvalidValue scans that block's attributes and appends to the shared list. The scan
 * runs only for a node that TsSmdlLinterSupport.isRoot accepts; for every other node the rule
 * returns an empty list.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.SmdlSchema;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reports invalid enum values for dimension/measure/relationship.
 * 报告 dimension/measure/relationship 中的非法枚举值。
 */
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_InvalidEnumValue extends TsSmdlLinterRule {
    public TsSmdlLinterRule_InvalidEnumValue() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
        if (!TsSmdlLinterSupport.isRoot(node, context)) {
            return List.of();
        }
        List<TsLinterReport> reports = new ArrayList<>();
        for (TsSmdlSourceModel.Block entity : context.sourceModel().topLevelBlocks()) {
            // Top-level domain and other blocks are skipped, so entity blocks nested inside a
            // domain are not checked by this rule.
            if (!"entity".equals(entity.type())) {
                continue;
            }
            for (TsSmdlSourceModel.Block nested : entity.nestedBlocks()) {
                if ("dimension".equals(nested.type())) {
                    reportInvalidValue(nested, "type", SmdlSchema.DIMENSION_TYPE_ENUM, "dimension.type", reports);
                } else if ("measure".equals(nested.type())) {
                    reportInvalidValue(nested, "type", SmdlSchema.MEASURE_TYPE_ENUM, "measure.type", reports);
                    // A measure gets two independent checks, so one measure can yield two reports.
                    reportInvalidValue(nested, "aggregation_type", SmdlSchema.MEASURE_AGGREGATION_TYPE_ENUM, "measure.aggregation_type", reports);
                } else if ("relationship".equals(nested.type())) {
                    reportInvalidValue(nested, "type", SmdlSchema.RELATIONSHIP_TYPE_ENUM, "relationship.type", reports);
                }
            }
        }
        return reports;
    }

    private void reportInvalidValue(TsSmdlSourceModel.Block block, String field, Set<String> allowed, String owner, List<TsLinterReport> reports) {
        for (TsSmdlSourceModel.Attribute attribute : block.attributes()) {
            // Null or empty values are skipped here and left to other rules. A repeated attribute
            // is checked on each occurrence. Example: a dimension with type = foo, where foo is
            // not in DIMENSION_TYPE_ENUM, yields "Invalid value for dimension.type: foo".
            if (field.equals(attribute.name()) && attribute.value() != null && !attribute.value().isEmpty() && !allowed.contains(attribute.value())) {
                // Falls back to the name node when there is no value node, so the report still
                // points at the attribute.
                CslNode target = attribute.valueNode() == null ? attribute.nameNode() : attribute.valueNode();
                reports.add(new TsLinterReport(this, "Invalid value for " + owner + ": " + attribute.value(), target, null));
            }
        }
    }
}
