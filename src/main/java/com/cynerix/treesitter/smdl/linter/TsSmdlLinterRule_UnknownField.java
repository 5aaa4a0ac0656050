/*
 * Checks that each attribute name in top-level entity and domain blocks, and in their directly
 * nested blocks, appears in the matching SmdlSchema set. It reads blocks from the context's source
 * model rather than the ontology. Each block type is routed to an allowed-name set and an owner
 * label, and a report is placed on each unknown attribute's name node.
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
 * Reports attributes that the schema does not allow in their block.
 */
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_UnknownField extends TsSmdlLinterRule {
  public TsSmdlLinterRule_UnknownField() {}

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
    // The whole source model is scanned once, when the rule is called on the root node.
    if (!TsSmdlLinterSupport.isRoot(node, context)) {
      return List.of();
    }
    List<TsLinterReport> reports = new ArrayList<>();
    // Top-level blocks of any type other than entity or domain are skipped here.
    for (TsSmdlSourceModel.Block block : context.sourceModel().topLevelBlocks()) {
      if ("entity".equals(block.type())) {
        reportUnknownFields(block, SmdlSchema.ENTITY_FIELDS, "entity", reports);
        reportEntityChildren(block, reports);
      } else if ("domain".equals(block.type())) {
        reportUnknownFields(block, SmdlSchema.DOMAIN_FIELDS, "domain", reports);
        reportDomainChildren(block, reports);
      }
    }
    return reports;
  }

  private void reportEntityChildren(TsSmdlSourceModel.Block entity, List<TsLinterReport> reports) {
    // Only one level of nesting is visited, so blocks inside a dimension, measure or relationship
    // are not checked. Nested types other than these three are skipped.
    for (TsSmdlSourceModel.Block nested : entity.nestedBlocks()) {
      if ("dimension".equals(nested.type())) {
        reportUnknownFields(nested, SmdlSchema.DIMENSION_FIELDS, "dimension", reports);
      } else if ("measure".equals(nested.type())) {
        reportUnknownFields(nested, SmdlSchema.MEASURE_FIELDS, "measure", reports);
      } else if ("relationship".equals(nested.type())) {
        reportUnknownFields(nested, SmdlSchema.RELATIONSHIP_FIELDS, "relationship", reports);
      }
    }
  }

  private void reportDomainChildren(TsSmdlSourceModel.Block domain, List<TsLinterReport> reports) {
    for (TsSmdlSourceModel.Block nested : domain.nestedBlocks()) {
      if ("entity".equals(nested.type())) {
        // An entity nested in a domain is checked against DOMAIN_ENTITY_FIELDS, not ENTITY_FIELDS,
        // and its owner label "domain.entity" tells the two apart in messages.
        reportUnknownFields(nested, SmdlSchema.DOMAIN_ENTITY_FIELDS, "domain.entity", reports);
      } else if ("filter".equals(nested.type())) {
        reportUnknownFields(nested, SmdlSchema.DOMAIN_FILTER_FIELDS, "domain.filter", reports);
      }
    }
  }

  private void reportUnknownFields(
      TsSmdlSourceModel.Block block,
      Set<String> allowed,
      String owner,
      List<TsLinterReport> reports
  ) {
    for (TsSmdlSourceModel.Attribute attribute : block.attributes()) {
      if (allowed.contains(attribute.name())) {
        continue;
      }
      // For an attribute foo in a dimension block, the message reads "Unknown field: foo
      // (dimension)". nameNode is never null here because readAttribute drops attributes that have
      // no identifier.
      reports.add(new TsLinterReport(
          this,
          "Unknown field: " + attribute.name() + " (" + owner + ")",
          attribute.nameNode(),
          null
      ));
    }
  }
}
