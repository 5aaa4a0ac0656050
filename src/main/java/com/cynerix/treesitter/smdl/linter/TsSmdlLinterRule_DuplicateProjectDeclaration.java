/*
 * Reports entity names and domain names declared more than once across the project's files, doing
 * its work only when called for the root node. One tracker per kind walks every file in order,
 * remembering which file each name first appeared in, and emits a report only for a repeat that
 * falls in the file being linted.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Reports entities and domains declared more than once in the project.
 */
@NoArgsConstructor
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_DuplicateProjectDeclaration extends TsSmdlLinterRule {

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
    if (!TsSmdlLinterSupport.isRoot(node, context)) {
      return List.of();
    }
    OntologySmdlProject project = context.project();
    if (project == null) {
      return List.of();
    }

    // Kinds are tracked apart, so an entity and a domain with the same name are not reported.
    DuplicateTracker entityDuplicates = new DuplicateTracker(context.currentFileId());
    DuplicateTracker domainDuplicates = new DuplicateTracker(context.currentFileId());
    List<TsLinterReport> reports = new ArrayList<>();

    for (var file : project.files) {
      for (var entity : file.entities) {
        entityDuplicates.report(
          entity.name, entity.fileId, entity.node, "Duplicate entity: " + entity.name, this, reports
        );
      }
      for (var domain : file.domains) {
        domainDuplicates.report(
          domain.name, domain.fileId, domain.node, "Duplicate domain: " + domain.name, this, reports
        );
      }
    }
    return reports;
  }

  private static final class DuplicateTracker {

    private final String currentFileId;
    private final Map<String, String> firstFiles = new HashMap<>();
    private final Set<String> reported = new HashSet<>();

    private DuplicateTracker(String currentFileId) {
      this.currentFileId = currentFileId;
    }

    private void report(
        String key,
        String fileId,
        CslNode node,
        String message,
        TsSmdlLinterRule rule,
        List<TsLinterReport> reports
    ) {
      // The first declaration of a name only records its file and is never reported. A repeat is
      // reported when its file id equals the current one, or, without a current file id, equals
      // the first declaration's file; the reported set limits each name to one report per lint.
      if (!firstFiles.containsKey(key)) {
        firstFiles.put(key, fileId);
        return;
      }
      String firstFileId = firstFiles.get(key);
      boolean belongsToCurrentFile =
          currentFileId == null ? fileId != null && fileId.equals(firstFileId) : currentFileId.equals(fileId);
      if (belongsToCurrentFile && reported.add(key)) {
        reports.add(new TsLinterReport(rule, message, node, null));
      }
    }
  }
}
