package com.cynerix.treesitter.smdl.ontology;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class OntologySmdlProject {
    public final List<OntologySmdlFile> files = new ArrayList<>();

    /**
     * Adds the provided file to the set of files in the project.
     * Does not check for duplicates.
     *
     * @param file the file to add
     */
    public void addFile(OntologySmdlFile file) {
        this.files.add(file);
    }

    /**
     * Yields only top-level entities in file order; entities nested inside domains are not
     * included.
     */
    public Stream<OntologySmdlEntity> allEntities() {
        return this.files.stream().flatMap(f -> f.entities.stream());
    }
}
