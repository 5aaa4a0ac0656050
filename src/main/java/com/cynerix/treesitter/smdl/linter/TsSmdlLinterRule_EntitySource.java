/*
 * Checks each entity in the current file for a valid data source: exactly one of table_name, query
 * or the csl_package plus csl_block pair, and also reports half a pair and schema_name without
 * table_name.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

import java.util.ArrayList;
import java.util.List;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Reports invalid entity source combinations.
 */
@NoArgsConstructor
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_EntitySource extends TsSmdlLinterRule {

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
    if (!TsSmdlLinterSupport.isRoot(node, context)) {
      return List.of();
    }
    OntologySmdlProject project = context.project();
    if (project == null) {
      return List.of();
    }

    List<TsLinterReport> reports = new ArrayList<>();
    for (OntologySmdlFile file : project.files) {
      if (!TsSmdlLinterSupport.isCurrentFile(file, context)) {
        continue;
      }
      for (OntologySmdlEntity entity : file.entities) {
        reportInvalidSource(entity, reports);
      }
    }
    return reports;
  }

  private void reportInvalidSource(OntologySmdlEntity entity, List<TsLinterReport> reports) {
    boolean hasTableName = TsSmdlLinterSupport.hasAttribute(entity.attributes, "table_name");
    boolean hasQuery = TsSmdlLinterSupport.hasAttribute(entity.attributes, "query");
    boolean hasCslPackage = TsSmdlLinterSupport.hasAttribute(entity.attributes, "csl_package");
    boolean hasCslBlock = TsSmdlLinterSupport.hasAttribute(entity.attributes, "csl_block");
    // Only a complete pair counts as a CSL source; a lone half is reported as a missing field
    // instead.
    boolean hasCslSource = hasCslPackage && hasCslBlock;
    if (hasCslPackage && !hasCslBlock) {
      reports.add(new TsLinterReport(this, "Missing required field: csl_block (entity)", entity.node, null));
    } else if (hasCslBlock && !hasCslPackage) {
      reports.add(new TsLinterReport(this, "Missing required field: csl_package (entity)", entity.node, null));
    }

    // Example: table_name and query give a count of 2 and the exclusive report; table_name with
    // only csl_package gives 1, so only the missing csl_block report appears.
    int sourceCount = (hasTableName ? 1 : 0) + (hasQuery ? 1 : 0) + (hasCslSource ? 1 : 0);
    if (sourceCount > 1) {
      reports.add(new TsLinterReport(this,
          "Mutually exclusive entity sources: table_name, query, csl_package/csl_block", entity.node, null));
    } else if (sourceCount == 0 && !hasCslPackage && !hasCslBlock) {
      reports.add(new TsLinterReport(this,
          "Missing required entity source: table_name, query or csl_package/csl_block", entity.node, null));
    }
    // schema_name is flagged without table_name even when query or a CSL source is present.
    if (TsSmdlLinterSupport.hasAttribute(entity.attributes, "schema_name") && !hasTableName) {
      reports.add(new TsLinterReport(this, "schema_name requires table_name (entity)", entity.node, null));
    }
  }
}
