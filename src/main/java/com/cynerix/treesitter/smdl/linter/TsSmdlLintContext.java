/*
 * Carries what SMDL linter rules need beyond the node: the tree root, an optional file id and
 * ontology project, and a source model. The two factories give a syntax-only form with no file,
 * project or parsed source, and a document form with all of them.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

import javax.annotation.Nullable;

/**
 * Runtime context for SMDL linter rules.
 */
public final class TsSmdlLintContext {
    private final CslNode root;
    private final String currentFileId;
    private final OntologySmdlProject project;
    private final TsSmdlSourceModel sourceModel;

    private TsSmdlLintContext(
        final CslNode root,
        @Nullable final String currentFileId,
        @Nullable final OntologySmdlProject project,
        final TsSmdlSourceModel sourceModel) {
        this.root = root;
        this.currentFileId = currentFileId;
        this.project = project;
        this.sourceModel = sourceModel;
    }

    /**
     * Syntax-only linting: with no project and an empty source model, rules that depend on these
     * (such as the duplicate-entity-attribute rule, which returns empty without a project) produce
     * no reports.
     */
    public static TsSmdlLintContext syntax(final CslNode root) {
        return new TsSmdlLintContext(root, null, null, TsSmdlSourceModel.empty());
    }

    public static TsSmdlLintContext document(
        final CslNode root,
        final String src,
        @Nullable final String currentFileId,
        @Nullable final OntologySmdlProject project) {
        // The source model is built from the root and source once, here, and shared by every rule
        // that reads this context.
        return new TsSmdlLintContext(root, currentFileId, project, TsSmdlSourceModel.from(root, src));
    }

    public CslNode root() {
        return root;
    }

    @Nullable
    public String currentFileId() {
        return currentFileId;
    }

    @Nullable
    public OntologySmdlProject project() {
        return project;
    }

    TsSmdlSourceModel sourceModel() {
        return sourceModel;
    }
}
