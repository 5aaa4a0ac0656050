/*
 * Holds one diagnostic: the offending node, its message, optional suggested options and a parens
 * flag, which the translator sets only for string-enum value errors. The range is derived from the
 * node on demand, so the constructor rejects a null node with RuntimeException.
 */
package com.cynerix.treesitter.toml;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;

import java.util.Collection;

@SuppressWarnings("unused")
public class TsTomlParsingError {

    private final CslNode node;
    private final String description;
    private final boolean parens;
    private final Collection<String> options;

    /**
     * Defaults to no options and parens false.
     */
    public TsTomlParsingError(CslNode node, String description) {
        this(node, description, null, false);
    }

    public TsTomlParsingError(CslNode node, String description, Collection<String> options, boolean parens) {
        if (node == null) {
            throw new RuntimeException();
        }
        this.node = node;
        this.description = description;
        this.options = options;
        this.parens = parens;
    }

    public TSRange getRange() {
        return TSRange.startEnd(node);
    }

    public CslNode getNode() {
        return node;
    }

    public String getDescription() {
        return description;
    }

    public boolean isParens() {
        return parens;
    }

    public Collection<String> getOptions() {
        return options;
    }
}
