/*
 * Project whose name goes through OntoCslUtils.trimSlashes and is then split on "/" into
 * decomposedName, so "a/b" gives ["a", "b"]. It also records an optional version, its directory,
 * and dependencies keyed by string.
 */
package com.cynerix.treesitter.lab.ontology;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OntoCslProject {
    public final String name;
    public final String[] decomposedName;
    public final String version;
    public final Map<String, ProjectDependency> dependencies = new HashMap<>();
    public final OntoDirectory directory;

    public OntoCslProject(final String name, final String version, final OntoDirectory directory) {
        this.directory = directory;
        this.name = OntoCslUtils.trimSlashes(name);
        this.decomposedName = this.name.split("/");
        this.version = version;
    }

    /**
     * A dependency is built either from a path or from a version; the field the chosen constructor
     * does not set stays null.
     */
    public static class ProjectDependency {
        public String name;
        public String[] decomposedName;
        public List<String> path;
        public String version;

        public ProjectDependency(final String name, final List<String> path) {
            this.name = OntoCslUtils.trimSlashes(name);
            this.path = path;
            this.decomposedName = this.name.split("/");
        }

        public ProjectDependency(final String name, final String version) {
            this.name = OntoCslUtils.trimSlashes(name);
            this.version = version;
            this.decomposedName = this.name.split("/");
        }
    }
}
