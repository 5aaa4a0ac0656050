/*
 * Holds one project's SMDL file ids mapped to their names, and a cache of parsed files keyed by
 * the same ids.
 */
package com.quabevel.pro.lsp.core.textservice.smdl;

import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-project cache of parsed SMDL files.
 */
public class SmdlProjectIndex {

    public final String projectRootId;

    public final Map<String, String> smdlFileNamesById = new HashMap<>();

    public final Map<String, OntologySmdlFile> fileById = new HashMap<>();

    public SmdlProjectIndex(String projectRootId) {
        this.projectRootId = projectRootId;
    }

    /**
     * Drops only the parsed copy; the id stays listed, so the file can be parsed again later.
     */
    public void invalidateFile(String fileId) {
        fileById.remove(fileId);
    }

}
