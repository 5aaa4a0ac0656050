/*
 * Builds a fixed, ordered pipeline of node visitors and runs it over a parsed package. The
 * one-argument factory makes a fresh, empty package graph for the import visitor. The two-argument
 * factory lets a caller pass in an import visitor it has already set up. The import visitor always
 * runs before the SQL code-block visitor, and both work on the same package object.
 */
package com.quabevel.script.core.lang.transform;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.ast.ImportNodeVisitor;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.execute.sql.SqlCodeBlockBodyNodeVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Transformer {

    private final List<NodeVisitor> visitors;

    private Transformer(final List<NodeVisitor> visitors) {
        this.visitors = Collections.unmodifiableList(visitors);
    }

    public static Transformer create(LanguageEnvironment environment) {
        Digraph<String> packageGraph = new Digraph<>();
        return create(environment, new ImportNodeVisitor(packageGraph, environment));
    }

    public static Transformer create(LanguageEnvironment environment, ImportNodeVisitor importNodeVisitor) {
        ArrayList<NodeVisitor> fullVisitors = new ArrayList<>(
                List.of(
                        importNodeVisitor,
                        new SqlCodeBlockBodyNodeVisitor(
                                environment.codeLexer,
                                environment.queryProcessor.processQueryForExecuting())
                )
        );
        return new Transformer(fullVisitors);
    }

    /**
     * The package is changed in place and the same instance is returned, so callers may ignore the
     * return value.
     */
    public Package transform(Package pack) {
        for (NodeVisitor v : visitors) {
            v.visitPackage(pack);
        }
        return pack;
    }
}
