/*
 * Maps ids to asset files and directories and records whether it serves a team. invalidate(id)
 * marks a matching file invalid and, if the id names a directory, clears directoriesValid. Nothing
 * here resets either flag, so callers check isValid and isDirectoriesValid to notice stale data.
 * Root directories are looked up under fixed ids such as "@Shared".
 */
package com.cynerix.treesitter.lab.ontology;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OntoCslIndex {
    private boolean directoriesValid = true;
    private final boolean isTeam;
    private final Map<String, OntoAssetFile> idToOntoFile = new ConcurrentHashMap<>();
    private final Map<String, OntoDirectory> idToSemDirectory = new HashMap<>();

    public OntoCslIndex(final boolean isTeam) {
        this.isTeam = isTeam;
    }

    /**
     * Pro means exactly non-team; compileDirPath relies on this when it shortens personal paths.
     */
    public boolean isPro() {
        return !isTeam();
    }

    public OntoDirectory getPersonalRoot() {
        // The personal root must exist and throws if absent, while the other roots return null
        // when missing.
        return getDirectory("@Personal");
    }

    public OntoDirectory getSharedRoot() {
        return getDirectoryOrNull("@Shared");
    }

    public OntoDirectory getProjectHubRoot() {
        return getDirectoryOrNull("@Project Hub");
    }

    public OntoDirectory getLegacyRoot() {
        return getDirectoryOrNull("@Legacy");
    }

    public void invalidateDirectories() {
        this.directoriesValid = false;
    }

    public void invalidate(final String id) {
        final OntoAssetFile file = getFileOrNull(id);
        if (file != null) {
            file.invalidate();
        }
        if (idToSemDirectory.containsKey(id)) {
            invalidateDirectories();
        }
    }

    public OntoAssetFile getFile(final String id) {
        final OntoAssetFile file = idToOntoFile.get(id);
        if (file == null) {
            throw new IllegalArgumentException("File not found: " + id);
        }
        return file;
    }

    public OntoAssetFile getFileOrNull(final String id) {
        return idToOntoFile.get(id);
    }

    public void putFile(final String id, final OntoAssetFile file) {
        idToOntoFile.put(id, file);
    }

    public OntoDirectory getDirectory(final String id) {
        // The containsKey check means an id mapped to null returns null instead of throwing.
        if (!idToSemDirectory.containsKey(id)) {
            throw new IllegalArgumentException("Directory not found: " + id);
        }
        return idToSemDirectory.get(id);
    }

    public OntoDirectory getDirectoryOrNull(final String id) {
        return idToSemDirectory.get(id);
    }

    public void putDirectory(final String id, final OntoDirectory dir) {
        idToSemDirectory.put(id, dir);
    }

    public boolean isDirectoriesValid() {
        return directoriesValid;
    }

    public boolean isTeam() {
        return isTeam;
    }
}
