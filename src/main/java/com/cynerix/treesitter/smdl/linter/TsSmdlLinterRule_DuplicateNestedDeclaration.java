/*
 * Reports repeated names among the dimensions, measures and relationships of each entity and among
 * the filters of each domain, limited to the current file. Each list is checked on its own, so a
 * dimension and a measure with the same name are not reported.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlDomain;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Reports duplicate nested declarations.
 */
@NoArgsConstructor
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_DuplicateNestedDeclaration extends TsSmdlLinterRule {

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
    // Only the root node triggers the scan; any other node yields an empty list.
    if (!TsSmdlLinterSupport.isRoot(node, context)) {
      return List.of();
    }
    OntologySmdlProject project = context.project();
    if (project == null) {
      return List.of();
    }

    List<TsLinterReport> reports = new ArrayList<>();
    // The whole project list is walked, but declarations outside the current file are skipped.
    for (OntologySmdlFile file : project.files) {
      if (!TsSmdlLinterSupport.isCurrentFile(file, context)) {
        continue;
      }
      for (OntologySmdlEntity entity : file.entities) {
        reportDuplicates(entity.dimensions, dimension -> dimension.name, dimension -> dimension.node,
            "Duplicate dimension", reports);
        reportDuplicates(entity.measures, measure -> measure.name, measure -> measure.node, "Duplicate measure",
            reports);
        reportDuplicates(entity.relationships, relationship -> relationship.name, relationship -> relationship.node,
            "Duplicate relationship", reports);
      }
      for (OntologySmdlDomain domain : file.domains) {
        reportDuplicates(domain.filters, filter -> filter.name, filter -> filter.node, "Duplicate filter", reports);
      }
    }
    return reports;
  }

  private <T> void reportDuplicates(
      List<T> items,
      Function<T, String> name,
      Function<T, CslNode> node,
      String message,
      List<TsLinterReport> reports
  ) {
    // The first use of a name is kept in seen and every later use is reported at its own node, so
    // three dimensions named amount give two reports. Items whose name is null are skipped.
    Set<String> seen = new HashSet<>();
    for (T item : items) {
      String itemName = name.apply(item);
      if (itemName == null || seen.add(itemName)) {
        continue;
      }
      reports.add(new TsLinterReport(this, message + ": " + itemName, node.apply(item), null));
    }
  }
}
