/*
 * Static helpers shared by the SMDL lint rules. They cover gating on the root node and the current
 * file, looking up ontology attributes by name, and flattening an entity's dimensions, measures
 * and relationships into items or a name set. They also parse bracketed list values.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslTextUtils;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlAttribute;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlDimension;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlEntity;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlMeasure;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlRelationship;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

final class TsSmdlLinterSupport {
  private TsSmdlLinterSupport() {}

  static boolean isRoot(CslNode node, TsSmdlLintContext context) {
    // This is a reference comparison, so only the exact root object passes, not a node equal to
    // it.
    return node == context.root();
  }

  static boolean isCurrentFile(OntologySmdlFile file, TsSmdlLintContext context) {
    // A null currentFileId means there is no file filter, and every file counts as current.
    return context.currentFileId() == null
        || Objects.equals(context.currentFileId(), file.id);
  }

  /**
   * Returns the first attribute with a matching name. A null list returns null and null entries
   * are skipped. The name must not be null, since name.equals is called on it.
   */
  static OntologySmdlAttribute findAttribute(List<OntologySmdlAttribute> attributes, String name) {
    if (attributes == null) {
      return null;
    }
    for (OntologySmdlAttribute attribute : attributes) {
      if (attribute != null && name.equals(attribute.name)) {
        return attribute;
      }
    }
    return null;
  }

  static boolean hasAttribute(List<OntologySmdlAttribute> attributes, String name) {
    return findAttribute(attributes, name) != null;
  }

  /**
   * Items come in a fixed order: all dimensions, then measures, then relationships. Each item is
   * tagged with its kind, and repeated names are kept, unlike in collectEntityAttributes.
   */
  static List<EntityAttributeItem> entityAttributeItems(OntologySmdlEntity entity) {
    List<EntityAttributeItem> items = new ArrayList<>();
    for (OntologySmdlDimension dimension : entity.dimensions) {
      items.add(new EntityAttributeItem("dimension", dimension.name, dimension.node, dimension.attributes));
    }
    for (OntologySmdlMeasure measure : entity.measures) {
      items.add(new EntityAttributeItem("measure", measure.name, measure.node, measure.attributes));
    }
    for (OntologySmdlRelationship relationship : entity.relationships) {
      items.add(new EntityAttributeItem(
          "relationship",
          relationship.name,
          relationship.node,
          relationship.attributes));
    }
    return items;
  }

  static Set<String> collectEntityAttributes(OntologySmdlEntity entity) {
    // Names go into a set, so a dimension and a measure with the same name count once.
    Set<String> attributes = new HashSet<>();
    entity.dimensions.forEach(dimension -> attributes.add(dimension.name));
    entity.measures.forEach(measure -> attributes.add(measure.name));
    entity.relationships.forEach(relationship -> attributes.add(relationship.name));
    return attributes;
  }

  /**
   * Surrounding whitespace is trimmed, and text without both brackets yields an empty list, as do
   * "[]" and "[  ]". For example, "[a, , b]" splits into "a", " " and " b", and after trimming the
   * blank part is dropped, giving a and b. Commas are not special inside quotes, so a quoted item
   * containing a comma splits in two.
   */
  static List<String> parseListValues(String value) {
    if (value == null) {
      return List.of();
    }
    String text = value.trim();
    if (!text.startsWith("[") || !text.endsWith("]")) {
      return List.of();
    }
    String inner = text.substring(1, text.length() - 1);
    if (inner.isBlank()) {
      return List.of();
    }
    List<String> result = new ArrayList<>();
    for (String part : inner.split(",")) {
      String item = CslTextUtils.stripQuotes(part.trim());
      if (!item.isEmpty()) {
        result.add(item);
      }
    }
    return result;
  }

  /**
   * One member of an entity: its kind label, name, source node and own attributes.
   */
  record EntityAttributeItem(
      String type,
      String name,
      CslNode node,
      List<OntologySmdlAttribute> attributes
  ) {}
}
