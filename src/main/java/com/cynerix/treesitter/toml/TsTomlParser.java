/*
 * Parses TOML source with tree-sitter one logical line at a time. For each line the parser's
 * included range is restricted to that line, the full source is parsed, and the first top-level
 * node is kept. A line that opens a triple-quoted string without closing it is merged with
 * following lines up to the closing delimiter. The kept nodes become children of a synthetic
 * document root spanning the whole source.
 */
package com.cynerix.treesitter.toml;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSLanguages;
import com.cynerix.treesitter.jni.TSParser;
import com.cynerix.treesitter.jni.TSPoint;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.jni.TSTree;
import com.cynerix.treesitter.jni.TreeSitter;
import com.cynerix.treesitter.lab.autocomplete.AcslUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TsTomlParser {
    /**
     * Lazily matches through the next line terminator or the end of input, so the terminator
     * belongs to its line.
     */
    private static final Pattern PATTERN_LN = Pattern.compile(".*?(\\R|$)");
    /**
     * Finds the first triple-quote delimiter on a line; a """ directly after a backslash is not
     * counted, while ''' always is.
     */
    private static final Pattern PATTERN_TRIPLE_Q = Pattern.compile(".*?((?<!\\\\)\"\"\"|''')");
    private static final Pattern PATTERN_CLOSING_BASIC = Pattern.compile("(?<!\\\\)\"\"\"");
    private static final Pattern PATTERN_CLOSING_LITERAL = Pattern.compile("'''");

    private TsTomlParser() {
    }

    public static CslNode parseToml(String src) {
        try (TSParser parser = new TSParser()) {
            parser.setLanguage(TSLanguages.toml());
            TreeSitter.resetIncludedRange(parser.getPointer());

            int endLine = 0;
            int endPosition = 0;

            Matcher matcherLn = PATTERN_LN.matcher(src);
            List<CslNode> collect = new ArrayList<>();

            // Each line is parsed on its own; a multi-line string extends the range until it is closed.
            while (matcherLn.find()) {
                String line = matcherLn.group();
                int startLine = endLine;
                int startPosition = endPosition;

                endPosition += line.length();

                Matcher matcherTriple = PATTERN_TRIPLE_Q.matcher(line);
                if (matcherTriple.find()) {
                    final String openingDelimiter = matcherTriple.group(1);
                    final Pattern closingPattern = "'''".equals(openingDelimiter)
                            ? PATTERN_CLOSING_LITERAL
                            : PATTERN_CLOSING_BASIC;
                    // The closing search starts after the opening delimiter, so a line like a =
                    // """x""" stays a single range.
                    final boolean found = closingPattern.matcher(line).region(matcherTriple.end(), line.length()).find();
                    if (!found) {
                        // Consumes following lines into the same range until one contains the
                        // closing delimiter or input ends; endLine counts each extra line.
                        while (matcherLn.find()) {
                            endLine++;
                            line = matcherLn.group();
                            endPosition += line.length();
                            if (closingPattern.matcher(line).find()) {
                                break;
                            }
                        }
                    }
                }

                // Offsets are doubled for the parser's two-byte characters.
                TSRange range = new TSRange(new TSPoint(startLine, 0), new TSPoint(endLine, line.length() * 2), startPosition * 2, endPosition * 2);
                TreeSitter.setIncludedRange(parser.getPointer(), range);
                CslNode node;
                // The node is converted inside the try block, while the native tree is still open.
                try (TSTree tree = parser.parseString(src, null)) {
                    node = CslUtils.toCslNode(src, tree.getRootNode(), new HashMap<>());
                }
                // An empty parse keeps the root itself, so every line or merged range contributes
                // exactly one child.
                collect.add(node.getAllChildren().isEmpty() ? node : node.getAllChildren().get(0));
                // Together with the inner loop, this keeps startLine equal to the row of each
                // range's first line.
                endLine++;
            }
            final CslNode root = CslNode.synthetic("document", null, collect);
            root.setStartByte(0);
            // The root spans the whole source in the same doubled units.
            root.setEndByte(src.length() * 2);
            final int[] lastPos = CslUtils.getLastPos(src);
            root.setStartPoint(new TSPoint(0, 0));
            root.setEndPoint(new TSPoint(lastPos[0], lastPos[1] * 2));
            AcslUtils.fillParents(root);
            return root;
        }
    }
}
