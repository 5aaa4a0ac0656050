/*
 * Holds one asset file's catalog id, name, a validity flag, links to its project and parent
 * directory, and its parsed imports, blocks and constants. The three lists start empty and their
 * getters return the live lists, so callers fill and read them in place.
 */
package com.cynerix.treesitter.lab.ontology;

import java.util.ArrayList;
import java.util.List;

public class OntoAssetFile {
    private final String catalogEnitiyId;
    private final String name;
    /**
     * Starts true; invalidate() only ever sets it false and nothing here sets it back.
     */
    private boolean valid = true;
    private OntoCslProject project;
    /**
     * Null when the file has no parent directory, in which case OntoCslHoverUtils.compileDirPath
     * returns null and no path line is shown.
     */
    private String parendDirId;

    private final List<OntoCslImport> imports = new ArrayList<>();
    private final List<OntoCslBlock> blocks = new ArrayList<>();
    private final List<OntoCslConstant> constants = new ArrayList<>();

    public OntoAssetFile(final String catalogEnitiyId, final String name) {
        this.catalogEnitiyId = catalogEnitiyId;
        this.name = name;
    }

    public void invalidate() {
        this.valid = false;
    }

    public String getCatalogEnitiyId() {
        return catalogEnitiyId;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return valid;
    }

    public OntoCslProject getProject() {
        return project;
    }

    public void setProject(final OntoCslProject project) {
        this.project = project;
    }

    public String getParendDirId() {
        return parendDirId;
    }

    public void setParendDirId(final String parendDirId) {
        this.parendDirId = parendDirId;
    }

    public List<OntoCslImport> getImports() {
        return imports;
    }

    public List<OntoCslBlock> getBlocks() {
        return blocks;
    }

    public List<OntoCslConstant> getConstants() {
        return constants;
    }
}
