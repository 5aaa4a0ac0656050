/*
 * Runs every registered completion rule against a syntax node and cursor position and merges their
 * suggestions into one list. Rules run in the insertion order of a LinkedHashMap, each paired with
 * a default kind that fills in items lacking a kind and decides keyword formatting. An item equal
 * to one already suggested by an earlier rule is dropped, so earlier rules win. When a debug list
 * is set, each rule's raw output is recorded in it.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.csl.TsCompletionRuleCslAutoImport;
import com.cynerix.treesitter.lab.autocomplete.csl.TsCompletionRuleCslBlock;
import com.cynerix.treesitter.lab.autocomplete.csl.TsCompletionRuleCslBlockAutoImport;
import com.cynerix.treesitter.lab.autocomplete.csl.TsCompletionRuleCslImport;
import com.cynerix.treesitter.lab.autocomplete.csl.TsCompletionRuleCslPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AcslAllRules {

    /**
     * The order here sets both the order of results and which rule's copy of a duplicate is kept.
     */
    private static final Map<AcslRule,AcslCompletionItem.Kind> ALL_RULES;
    static {
        final LinkedHashMap<AcslRule,AcslCompletionItem.Kind> builder = new LinkedHashMap<>();

        // These five get COLUMN as their default kind, which only applies to their items whose own
        // kind is null.
        builder.put(new TsCompletionRuleCslImport(), AcslCompletionItem.Kind.COLUMN);
        builder.put(new TsCompletionRuleCslPackage(), AcslCompletionItem.Kind.COLUMN);
        builder.put(new TsCompletionRuleCslBlock(), AcslCompletionItem.Kind.COLUMN);
        builder.put(new TsCompletionRuleCslBlockAutoImport(), AcslCompletionItem.Kind.COLUMN);
        builder.put(new TsCompletionRuleCslAutoImport(), AcslCompletionItem.Kind.COLUMN);

        builder.put(new AcslRuleColumnName(), AcslCompletionItem.Kind.COLUMN);
        builder.put(new AcslRuleTableNameInFrom(), AcslCompletionItem.Kind.TABLE);
        builder.put(new AcslRuleTableNameAnywhere(), AcslCompletionItem.Kind.TABLE);
        builder.put(new AcslRuleKeywordInitial(), AcslCompletionItem.Kind.KEYWORD);
        builder.put(new AcslRuleKeywordFrom(), AcslCompletionItem.Kind.KEYWORD);
        builder.put(new AcslRuleKeywordWhere(), AcslCompletionItem.Kind.KEYWORD);
        builder.put(new AcslRuleColumnType(), AcslCompletionItem.Kind.TYPE);
        builder.put(new AcslRuleType(), AcslCompletionItem.Kind.TYPE);
        // Built once per class load, so the same rule objects are shared by every instance and
        // every call.
        ALL_RULES = Collections.unmodifiableMap(builder);
    }

    private boolean uppercaseKeywords;
    /**
     * Null disables debug logging; when set, each call appends one line per rule that returned a
     * non-null list.
     */
    private List<String> dbgData;

    public AcslAllRules(boolean uppercaseKeywords) {
        this.uppercaseKeywords = uppercaseKeywords;
    }

    public List<AcslCompletionItem> getItems(final AcslContext context, CslNode node, int pos) {
        List<AcslCompletionItem> result = new ArrayList<>();
        Set<AcslCompletionItem> seen = new HashSet<>();
        for(var entry: ALL_RULES.entrySet()) {

            var localResult = entry.getKey().getOptions(context,node,pos);
            // A null result skips the rule entirely; an empty list is still logged.
            if(localResult==null) {
                continue;
            }
            if(dbgData!=null) {
                dbgData.add(String.format("Rule %s suggested: %s", entry.getKey().getClass().getSimpleName(), localResult));
            }
            for (var r : localResult) {
                // Duplicates are judged on the raw record from the rule, before keyword
                // formatting, using record equality over all nine fields.
                if(!seen.contains(r)) {
                    // Formatting uses the rule's default kind, not the item's own kind, so an item
                    // from a KEYWORD rule still gets a trailing space even if it sets another
                    // kind; the kind falls back to the default only when null.
                    result.add(new AcslCompletionItem(
                            handleKeywords(entry.getValue(),r.insertText()),
                            handleKeywords(entry.getValue(),r.label()),
                            r.kind()==null?entry.getValue():r.kind(),
                                    r.details(),
                                    r.priority(),
                                    r.replaceFrom(),
                                    r.documentation(),
                                    r.importAction(),
                            r.snippet()
                    ));
                }
                seen.add(r);
            }
        }
        return result;
    }

    private String handleKeywords(AcslCompletionItem.Kind kind, String text) {
        // Example: with uppercaseKeywords true, from becomes "FROM "; with false, "from ". Other
        // kinds return the text unchanged.
        if (kind == AcslCompletionItem.Kind.KEYWORD) {
            text = text + " ";
            if (uppercaseKeywords) {
                // Locale.ENGLISH keeps the result independent of the default locale; a Turkish
                // locale would turn i into a dotted capital.
                text = text.toUpperCase(Locale.ENGLISH);
            }
        }
        return text;
    }

    public boolean isUppercaseKeywords() {
        return uppercaseKeywords;
    }

    public void setUppercaseKeywords(final boolean uppercaseKeywords) {
        // Takes effect on the next getItems call; items already returned keep their casing.
        this.uppercaseKeywords = uppercaseKeywords;
    }


    public List<String> getDbgData() {
        return dbgData;
    }

    public void setDbgData(final List<String> dbgData) {
        this.dbgData = dbgData;
    }
}
