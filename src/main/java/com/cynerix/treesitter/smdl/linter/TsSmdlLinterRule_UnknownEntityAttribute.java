/*
 * Checks, once per lint run, that every name listed in a domain entity reference's include or
 * exclude attribute matches a dimension, measure or relationship of the entity it references.
 * getReports first maps each entity name in every project file to its member names. It then walks
 * the domains of the files that isCurrentFile accepts. Each entity reference passes through the
 * two reportUnknownReferences overloads to reportUnknownValues, which parses the list and adds one
 * report per unmatched name. All reports go into a single list that is created in getReports and
 * passed down each call.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlAttribute;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlDomain;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlDomainEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;
import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports include/exclude values of domain entity references that name no attribute of the referenced entity.
 */
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_UnknownEntityAttribute extends TsSmdlLinterRule {
  public TsSmdlLinterRule_UnknownEntityAttribute() {}

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
    // Only the root node triggers the project-wide scan; any other node gets an empty list.
    if (!TsSmdlLinterSupport.isRoot(node, context)) {
      return List.of();
    }
    OntologySmdlProject project = context.project();
    if (project == null) {
      return List.of();
    }
    // The map is built from all files, not only the current one, so a reference may name an entity
    // declared in another file. If two entities share a name, the later put replaces the earlier
    // one and only its members count.
    Map<String, Set<String>> attributesByEntity = new HashMap<>();
    for (OntologySmdlFile file : project.files) {
      for (OntologySmdlEntity entity : file.entities) {
        attributesByEntity.put(entity.name, TsSmdlLinterSupport.collectEntityAttributes(entity));
      }
    }
    List<TsLinterReport> reports = new ArrayList<>();
    for (OntologySmdlFile file : project.files) {
      if (!TsSmdlLinterSupport.isCurrentFile(file, context)) {
        continue;
      }
      for (OntologySmdlDomain domain : file.domains) {
        reportUnknownReferences(domain, attributesByEntity, reports);
      }
    }
    return reports;
  }

  private void reportUnknownReferences(
      OntologySmdlDomain domain,
      Map<String, Set<String>> attributesByEntity,
      List<TsLinterReport> reports
  ) {
    for (OntologySmdlDomainEntity entityReference : domain.entities) {
      // An unknown entity name gets an empty set, which the next overload treats as a reason to
      // skip the reference.
      Set<String> attributes = attributesByEntity.getOrDefault(entityReference.name, Set.of());
      reportUnknownReferences(entityReference, attributes, reports);
    }
  }

  private void reportUnknownReferences(
      OntologySmdlDomainEntity entityReference,
      Set<String> attributes,
      List<TsLinterReport> reports
  ) {
    // An empty set means the entity is unknown or has no dimensions, measures or relationships,
    // and in both cases none of its values are reported.
    if (attributes.isEmpty()) {
      return;
    }
    for (OntologySmdlAttribute attribute : entityReference.attributes) {
      reportUnknownValues(attribute, entityReference.node, attributes, reports);
    }
  }

  private void reportUnknownValues(
      OntologySmdlAttribute attribute,
      CslNode fallbackNode,
      Set<String> attributes,
      List<TsLinterReport> reports
  ) {
    if (!isEntityAttributeFilter(attribute)) {
      return;
    }
    // For example, "[id, total]" yields id and total and each is looked up. A value that is not
    // wrapped in brackets yields no items, so it is never checked.
    for (String value : TsSmdlLinterSupport.parseListValues(attribute.value)) {
      if (!attributes.contains(value)) {
        // The report uses the reference's node when the attribute carries none. An unknown name
        // that appears twice in one list produces two reports.
        CslNode target = attribute.node == null ? fallbackNode : attribute.node;
        reports.add(new TsLinterReport(
            this,
            "Unknown entity attribute: " + value,
            target,
            null
        ));
      }
    }
  }

  /**
   * Names are compared case-sensitively, so "Include" is not treated as a filter.
   */
  private static boolean isEntityAttributeFilter(OntologySmdlAttribute attribute) {
    return "include".equals(attribute.name) || "exclude".equals(attribute.name);
  }
}
