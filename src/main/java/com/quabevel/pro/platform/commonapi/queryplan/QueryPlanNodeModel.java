/*
 * Mutable tree node for a parsed plan: it keeps one plan line, the property lines gathered under
 * it, its indent and shift, and links to its parent and children. addChild sets both links, and
 * getRaw joins the line and properties back into text.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class QueryPlanNodeModel {

    private String id;
    private int indent;
    private int shift;
    private String line;
    private List<String> properties;
    private QueryPlanNodeModel parent;
    private List<QueryPlanNodeModel> children;

    /**
     * The numeric id is stored as its decimal string, and the property and child lists start empty
     * and mutable.
     */
    public QueryPlanNodeModel(int id, int indent, int shift, String line, QueryPlanNodeModel parent) {
        this.id = String.valueOf(id);
        this.indent = indent;
        this.shift = shift;
        this.line = line;
        this.parent = parent;
        this.properties = new ArrayList<>();
        this.children = new ArrayList<>();
    }

    public QueryPlanNodeModel(final int id, final int indent, final int shift, final String line) {
        this(id, indent, shift, line, null);
    }

    /**
     * All numbers are -1 and there is no line; the parser uses such a node as its root.
     */
    public QueryPlanNodeModel() {
        this(-1, -1, -1, null);
    }

    /**
     * Also points the child back at this node so both links agree; the child is not removed from
     * any earlier parent's list.
     */
    public void addChild(final QueryPlanNodeModel child) {
        children.add(child);
        child.setParent(this);
    }

    public void addProperty(final String property) {
        properties.add(property);
    }

    /**
     * The line comes first, then the properties in insertion order, separated by newlines: line
     * "Scan" with properties "a" and "b" gives "Scan\na\nb".
     */
    public String getRaw() {
        return Stream.concat(Stream.of(line), properties.stream())
                .collect(Collectors.joining("\n"));
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIndent(final int indent) {
        this.indent = indent;
    }

    public void setShift(final int shift) {
        this.shift = shift;
    }

    public void setLine(final String line) {
        this.line = line;
    }

    public void setProperties(final List<String> properties) {
        this.properties = properties;
    }

    public void setParent(final QueryPlanNodeModel parent) {
        this.parent = parent;
    }

    public void setChildren(final List<QueryPlanNodeModel> children) {
        this.children = children;
    }

    public String getId() {
        return this.id;
    }

    public int getIndent() {
        return this.indent;
    }

    public int getShift() {
        return this.shift;
    }

    public String getLine() {
        return this.line;
    }

    public List<String> getProperties() {
        return this.properties;
    }

    public QueryPlanNodeModel getParent() {
        return this.parent;
    }

    public List<QueryPlanNodeModel> getChildren() {
        return this.children;
    }

}
