package com.quabevel.pro.platform.commonapi.queryplan.parsing;

public interface QueryPlanTextParser {

    /**
     * By default no line is a property, so only node lines reach the tree.
     */
    default boolean isProperty(String line, int indent) {
        return false;
    }

    /**
     * Returns the indentation level of the given line.
     *
     * @param line The input line from which the indentation level will be determined.
     * @return The indentation level of the line.
     */
    int getIndent(String line);

    /**
     * Determine the shift of a given line based on the specified indentation.
     *
     * @param line the string line
     * @param indent the specified indentation
     * @return the shift value
     */
    default int getShift(String line, int indent) {
        // Unless overridden, shift equals indent, so the parent search depends on indentation
        // alone.
        return indent;
    }

    /**
     * Checks if the given line represents a child node at the specified indentation level.
     *
     * @param line   The line to be checked.
     * @param indent The indentation level.
     * @param shift  The shift value.
     * @return true if the line represents a child node, false otherwise.
     */
    boolean isChildNode(String line, int indent, int shift);

    /**
     * Checks if the given line is a node.
     *
     * @param line The line to be checked.
     * @param indent The indentation level of the node.
     * @param shift The shift value of the node.
     * @return true if the line is a node, false otherwise.
     */
    boolean isNode(String line, int indent, int shift);

    /**
     * Check if a given line is a root node.
     *
     * @param line The line to be checked.
     * @param indent The indentation level of the line.
     * @param shift The shift value.
     * @return true if the line is a root node, otherwise false.
     */
    boolean isRootNode(String line, int indent, int shift);

    /**
     * Returns node prefix.
     *
     * @return node prefix
     */
    String getNodePrefix();

}
