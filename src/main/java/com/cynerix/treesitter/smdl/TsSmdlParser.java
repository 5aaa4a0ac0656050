package com.cynerix.treesitter.smdl;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSLanguages;
import com.cynerix.treesitter.jni.TSParser;
import com.cynerix.treesitter.jni.TSTree;
import com.cynerix.treesitter.jni.TreeSitter;
import com.cynerix.treesitter.lab.autocomplete.AcslUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrapper around the tree-sitter {@code hcl} grammar for parsing SMDL
 * files.
 *
 * <p>The resulting tree is converted via {@link CslUtils} into {@link CslNode}s
 * with parent links filled in, so the autocomplete navigation helpers can be
 * used on it.
 */
public final class TsSmdlParser {

    private TsSmdlParser() {}

    /**
     * Parses the given SMDL source and returns the root CslNode of the
     * resulting tree-sitter-hcl tree.
     *
     * @param src the SMDL file content
     * @return the root of the parsed tree
     */
    public static CslNode parseSmdl(String src) {
        // The parser is closed when this method returns; only the converted CslNode tree outlives
        // it.
        try (TSParser parser = new TSParser()) {
            parser.setLanguage(TSLanguages.hcl());
            // Clears any included ranges left on the native parser so the whole source is parsed.
            TreeSitter.resetIncludedRange(parser.getPointer());
            Map<Long, CslNode> cslCache = new HashMap<>();
            CslNode root;
            // The native tree is closed right after conversion, so nothing may keep references
            // into it past this block.
            try (TSTree tree = parser.parseString(src, null)) {
                root = CslUtils.toCslNode(src, tree.getRootNode(), cslCache);
            }
            // Parent links must be filled before any navigation helper that walks upward is used
            // on the result.
            AcslUtils.fillParents(root);
            return root;
        }
    }
}
