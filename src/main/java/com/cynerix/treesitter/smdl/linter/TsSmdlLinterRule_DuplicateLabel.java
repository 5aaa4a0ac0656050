/*
 * Finds repeated label attribute values and reports them as lint results, doing its work only when
 * called for the root node. Entity labels and domain labels are each compared across every project
 * file through a tracker that remembers the file of each label's first sighting. Labels of an
 * entity's dimensions, measures and relationships are compared only for entities in the current
 * file, both across those kinds and within each kind.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlAttribute;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlDomain;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

/**
 * Reports duplicate labels.
 */
@NoArgsConstructor
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_DuplicateLabel extends TsSmdlLinterRule {

  @Override
  public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
    if (!TsSmdlLinterSupport.isRoot(node, context)) {
      return List.of();
    }
    OntologySmdlProject project = context.project();
    if (project == null) {
      return List.of();
    }

    // Entity and domain labels use separate trackers, so an entity and a domain may share a label
    // without a report.
    ProjectLabelTracker entityLabels = new ProjectLabelTracker(context.currentFileId());
    ProjectLabelTracker domainLabels = new ProjectLabelTracker(context.currentFileId());
    List<TsLinterReport> reports = new ArrayList<>();

    for (OntologySmdlFile file : project.files) {
      // Project-level labels are tracked in every file because a duplicate in the current file may
      // first appear in another one; nested attribute labels are checked only in the current file.
      boolean currentFile = TsSmdlLinterSupport.isCurrentFile(file, context);
      for (OntologySmdlEntity entity : file.entities) {
        reportProjectLabel(entityLabels, entity.attributes, entity.fileId, entity.node, "entity", reports);
        if (currentFile) {
          reportEntityAttributeLabels(entity, reports);
        }
      }
      for (OntologySmdlDomain domain : file.domains) {
        reportProjectLabel(domainLabels, domain.attributes, domain.fileId, domain.node, "domain", reports);
      }
    }
    return reports;
  }

  private void reportProjectLabel(
      ProjectLabelTracker tracker,
      List<OntologySmdlAttribute> attributes,
      String fileId,
      CslNode fallbackNode,
      String owner,
      List<TsLinterReport> reports
  ) {
    OntologySmdlAttribute label = TsSmdlLinterSupport.findAttribute(attributes, "label");
    if (label == null || label.value == null || !tracker.shouldReport(label.value, fileId)) {
      return;
    }
    // Falls back to the owner's node so the report still has a location when the label attribute
    // carries none.
    CslNode target = label.node == null ? fallbackNode : label.node;
    reports.add(new TsLinterReport(this, "Duplicate label: " + label.value + " (" + owner + ")", target, null));
  }

  private void reportEntityAttributeLabels(OntologySmdlEntity entity, List<TsLinterReport> reports) {
    reportLabelsAcrossKinds(entity, reports);
    reportDuplicateLabels(
      entity.dimensions, "dimension", dimension -> dimension.attributes, dimension -> dimension.node, reports
    );
    reportDuplicateLabels(
      entity.measures, "measure", measure -> measure.attributes, measure -> measure.node, reports
    );
    reportDuplicateLabels(
      entity.relationships, "relationship", relationship -> relationship.attributes, relationship -> relationship.node,
      reports
    );
  }

  /**
   * Reports a label shared by items of different kinds, comparing each item with the kind that
   * first used the label: a dimension labelled Region followed by a measure labelled Region gives
   * one report on the measure's label, while two dimensions labelled Region are left to
   * reportDuplicateLabels.
   */
  private void reportLabelsAcrossKinds(OntologySmdlEntity entity, List<TsLinterReport> reports) {
    Map<String, String> labelToType = new HashMap<>();
    Set<String> reported = new HashSet<>();
    for (TsSmdlLinterSupport.EntityAttributeItem item : TsSmdlLinterSupport.entityAttributeItems(entity)) {
      OntologySmdlAttribute label = TsSmdlLinterSupport.findAttribute(item.attributes(), "label");
      if (label == null || label.value == null) {
        continue;
      }
      String previousType = labelToType.putIfAbsent(label.value, item.type());
      if (previousType == null || item.type().equals(previousType) || !reported.add(label.value)) {
        continue;
      }
      reports.add(
        new TsLinterReport(this, "Duplicate label: " + label.value + " (entity attribute)", label.node, null)
      );
    }
  }

  private <T> void reportDuplicateLabels(
      List<T> items,
      String owner,
      Function<T, List<OntologySmdlAttribute>> attributes,
      Function<T, CslNode> node,
      List<TsLinterReport> reports
  ) {
    Set<String> seen = new HashSet<>();
    Set<String> reported = new HashSet<>();
    for (T item : items) {
      OntologySmdlAttribute label = TsSmdlLinterSupport.findAttribute(attributes.apply(item), "label");
      // seen.add is true on a label's first use, so that item is skipped; the second use is
      // reported and reported.add suppresses later ones, giving at most one report per label per
      // list.
      if (label == null || label.value == null || seen.add(label.value) || !reported.add(label.value)) {
        continue;
      }
      CslNode target = label.node == null ? node.apply(item) : label.node;
      reports.add(new TsLinterReport(this, "Duplicate label: " + label.value + " (" + owner + ")", target, null));
    }
  }

  private static final class ProjectLabelTracker {

    private final String currentFileId;
    private final Map<String, String> firstFiles = new HashMap<>();
    private final Set<String> reported = new HashSet<>();

    private ProjectLabelTracker(String currentFileId) {
      this.currentFileId = currentFileId;
    }

    /**
     * A label's first sighting only records its file and returns false. A later sighting counts
     * when it lies in the current file, or, with no current file id, in the first sighting's file,
     * and each label counts once. With Sales in file A then in B, linting B reports B's entry;
     * linting A reports nothing.
     */
    private boolean shouldReport(String label, String fileId) {
      if (!firstFiles.containsKey(label)) {
        firstFiles.put(label, fileId);
        return false;
      }
      String firstFileId = firstFiles.get(label);
      boolean belongsToCurrentFile =
          currentFileId == null ? fileId != null && fileId.equals(firstFileId) : currentFileId.equals(fileId);
      return belongsToCurrentFile && reported.add(label);
    }
  }
}
