/*
 * Turns candidate strings into completion items and gathers those candidates from the current
 * block and the ontology project. Each item carries an insert text, quoted to fit what is already
 * typed at the node, together with the raw value. Project lookups return empty lists when no
 * project or entity name is given, and sort orders a list by label in place.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslTextUtils;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TsSmdlCompletionItems {

    private TsSmdlCompletionItems() {}

    /**
     * The set is copied to a list, so item order follows the set's iteration order until sort
     * runs.
     */
    static List<AcslCompletionItem> toItems(Set<String> values,
            AcslCompletionItem.Kind kind, boolean quote, TsSmdlCompletionContext context) {
        return toItems(new ArrayList<>(values), kind, quote, context);
    }

    static List<AcslCompletionItem> toItems(List<String> values,
            AcslCompletionItem.Kind kind, boolean quote, TsSmdlCompletionContext context) {
        var result = new ArrayList<AcslCompletionItem>();
        var node = context.node();
        String nodeText = node.getText(context.src());
        // A null node text becomes empty so applyQuotes is never handed null.
        if (nodeText == null) nodeText = "";

        for (String value : values) {
            String text = quote ? applyQuotes(value, nodeText, context) : value;
            result.add(new AcslCompletionItem(text, value, kind, null));
        }
        return result;
    }

    static List<AcslCompletionItem> incompleteEntityItems(TsSmdlCompletionContext context) {
        var names = entityNames(context.project());
        // When the typed header opened a quote that was never closed, only the closing quote is
        // appended, so customers becomes customers" rather than being quoted again.
        if (!context.hasIncompleteEntityHeaderDanglingQuote()) {
            return toItems(names, AcslCompletionItem.Kind.TABLE, true, context);
        }

        var result = new ArrayList<AcslCompletionItem>();
        for (String name : names) {
            result.add(new AcslCompletionItem(name + "\"", name,
                    AcslCompletionItem.Kind.TABLE, null));
        }
        return result;
    }

    /**
     * Collects identifier texts of attribute children in the block's body, skipping skipAttr by
     * identity so the attribute being edited does not hide its own name; a block without a body
     * gives an empty set.
     */
    static Set<String> existingAttributeNames(CslNode blockNode, String src, CslNode skipAttr) {
        var names = new HashSet<String>();
        var body = blockNode.getFirstChildByType("body");
        if (body == null) return names;

        for (var child : body.getAllChildren()) {
            if (!child.isType("attribute") || child == skipAttr) continue;

            var id = child.getFirstChildByType("identifier");
            if (id != null) names.add(id.getText(src));
        }
        return names;
    }

    /**
     * Keeps the iteration order of fields; for example fields {label, type, expr} with present
     * {label} yields type and expr.
     */
    static List<String> minusPresent(Set<String> fields, Set<String> present) {
        var out = new ArrayList<String>();
        for (String field : fields) {
            if (!present.contains(field)) out.add(field);
        }
        return out;
    }

    static List<String> entityNames(OntologySmdlProject project) {
        if (project == null) return List.of();
        // Repeated entity names are kept once.
        return project.allEntities().map(e -> e.name).distinct().toList();
    }

    static List<String> entityAttributeNames(OntologySmdlProject project, String entityName) {
        if (project == null || entityName == null) return List.of();

        // Only the first entity with a matching name is used; its dimension, measure and
        // relationship names go through a set, so a name shared between kinds appears once and the
        // order is unspecified.
        var entity = project.allEntities()
                .filter(e -> entityName.equals(e.name))
                .findFirst()
                .orElse(null);
        if (entity == null) return List.of();

        var result = new HashSet<String>();
        entity.dimensions.forEach(d -> result.add(d.name));
        entity.measures.forEach(m -> result.add(m.name));
        entity.relationships.forEach(r -> result.add(r.name));
        return new ArrayList<>(result);
    }

    static List<AcslCompletionItem> sort(List<AcslCompletionItem> items) {
        // Sorts the given list in place and returns it, so the list passed in must be mutable.
        items.sort(Comparator.comparing(AcslCompletionItem::label));
        return items;
    }

    /**
     * Inside a string literal that belongs to an attribute value the option is returned bare,
     * since quotes are already typed; everywhere else quoting is delegated to CslTextUtils.
     */
    private static String applyQuotes(String option, String txt, TsSmdlCompletionContext context) {
        if (TreeNavigator.findParentOfType(context.node(), "string_lit") != null
                && context.isInAttributeValue(context.node())) {
            return option;
        }
        return CslTextUtils.applyQuotes(option, txt);
    }
}
