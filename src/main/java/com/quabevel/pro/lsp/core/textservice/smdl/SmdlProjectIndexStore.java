/*
 * Builds an OntologySmdlProject for the file being edited by reusing per-user indexes of the SMDL
 * files in that file's catalog project. getProject first looks for an index that already lists the
 * file id. If none does, it asks the catalog for the file's project, reads the default semantic
 * path from the metadata, collects the SMDL assets under that folder and caches the index under
 * user and project id. The other project files are parsed once and cached in the index, while the
 * current file is parsed from the source passed in. Every public method is synchronized on the
 * store, which guards the plain HashMaps; the invalidate and remove methods drop parsed files,
 * listed ids, project indexes or whole users.
 */
package com.quabevel.pro.lsp.core.textservice.smdl;

import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.lsp.core.CatalogService;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlFile;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlUtils;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-user cache of {@link SmdlProjectIndex} instances plus on-demand project resolution.
 */
public class SmdlProjectIndexStore {

    private final CatalogService catalogService;

    /**
     * Keyed by user id, then project id, so the same project may be indexed separately for each
     * user.
     */
    private final Map<String, Map<String, SmdlProjectIndex>> userToIndex = new HashMap<>();

    @Inject
    public SmdlProjectIndexStore(CatalogService catalogService) {
        this.catalogService = catalogService;
    }

    /**
     * When there is no file id, or no index can be found or built, the file is parsed on its own
     * without its project's other files.
     */
    public synchronized OntologySmdlProject getProject(String userId, String fileId, String fileName, String src) {
        if (fileId == null) {
            return OntologySmdlUtils.understand(null, fileName, src);
        }

        // The cached lookup comes first, so the catalog is queried only for files not yet listed
        // in any of the user's indexes.
        SmdlProjectIndex index = findIndexContaining(userId, fileId);
        if (index == null) {
            index = resolveIndex(userId, fileId);
        }
        if (index == null) {
            return OntologySmdlUtils.understand(fileId, fileName, src);
        }

        return buildProject(index, fileId, fileName, src);
    }

    private SmdlProjectIndex findIndexContaining(String userId, String fileId) {
        Map<String, SmdlProjectIndex> userMap = userToIndex.get(userId);
        if (userMap == null) {
            return null;
        }
        for (SmdlProjectIndex index : userMap.values()) {
            if (index.smdlFileNamesById.containsKey(fileId)) {
                return index;
            }
        }
        return null;
    }

    /**
     * If the project already has an index, that index is returned unchanged even when it does not
     * list fileId; buildProject still includes the file because it adds the current file itself.
     */
    private SmdlProjectIndex resolveIndex(String userId, String fileId) {
        var project = catalogService.getProjectByAsset(fileId).orElse(null);
        if (project == null) {
            return null;
        }

        // The user's map is created here even if a later step returns null, which can leave an
        // empty map.
        var userMap = userToIndex.computeIfAbsent(userId, k -> new HashMap<>());
        SmdlProjectIndex existing = userMap.get(project.id());
        if (existing != null) {
            return existing;
        }

        Map<String, String> smdlFileNames = resolveSmdlFileNames(project);
        // Nothing is cached on failure, so the next call for this file queries the catalog again.
        if (smdlFileNames == null) {
            return null;
        }

        SmdlProjectIndex index = new SmdlProjectIndex(project.id());
        index.smdlFileNamesById.putAll(smdlFileNames);
        userMap.put(project.id(), index);
        return index;
    }

    /**
     * Returns null if the semantic path, the project tree or the node at that path is absent.
     */
    private Map<String, String> resolveSmdlFileNames(ProjectRepresentation project) {
        String semanticPath = readSemanticPath(project.id());
        if (semanticPath == null) {
            return null;
        }

        var projectTree = catalogService.getProjectTreeById(project.id()).orElse(null);
        if (projectTree == null) {
            return null;
        }

        var semanticRoot = projectTree.findByFqn(semanticPath).orElse(null);
        if (semanticRoot == null) {
            return null;
        }

        return collectSmdlFileNames(semanticRoot, new HashMap<>());
    }

    private OntologySmdlProject buildProject(SmdlProjectIndex index, String currentFileId, String currentFileName,
            String currentSrc) {
        List<OntologySmdlFile> files = new java.util.ArrayList<>();

        // The current file's id is skipped so that a cached parse of its stored content is not
        // used; its supplied source is added last instead. Files whose content cannot be fetched
        // are left out.
        for (var entry : index.smdlFileNamesById.entrySet()) {
            String id = entry.getKey();
            if (id.equals(currentFileId)) {
                continue;
            }

            OntologySmdlFile file = loadFile(index, id, entry.getValue());
            if (file != null) {
                files.add(file);
            }
        }

        files.add(OntologySmdlUtils.understandFile(currentFileId, currentFileName, currentSrc));
        return OntologySmdlUtils.understandProject(files);
    }

    /**
     * Only successful parses are cached; when the content is null nothing is stored, so a later
     * call fetches it again.
     */
    private OntologySmdlFile loadFile(SmdlProjectIndex index, String id, String name) {
        OntologySmdlFile cached = index.fileById.get(id);
        if (cached != null) {
            return cached;
        }
        String src = catalogService.getAssetContent(id);
        if (src == null) {
            return null;
        }
        OntologySmdlFile file = OntologySmdlUtils.understandFile(id, name, src);
        index.fileById.put(id, file);
        return file;
    }

    /**
     * Walks the tree depth first, descending only into FOLDER nodes and keeping ASSET nodes whose
     * names pass isSmdl, e.g. "Model.SMDL"; nodes of other types are ignored.
     */
    private static Map<String, String> collectSmdlFileNames(CatalogNodeRepresentation node, Map<String, String> out) {
        for (var child : node.getChildren()) {
            if (child.getEntityType() == CatalogNodeRepresentation.NodeEntityType.FOLDER) {
                collectSmdlFileNames(child, out);
            }
            else if (child.getEntityType() == CatalogNodeRepresentation.NodeEntityType.ASSET
                    && SmdlDocumentUtils.isSmdl(child.getName())) {
                out.put(child.getId(), child.getName());
            }
        }
        return out;
    }

    /**
     * Drops the parsed copy from every index of every user but keeps the id listed, so the next
     * build fetches and parses the content again.
     */
    public synchronized void invalidateFile(String fileId) {
        for (var userMap : userToIndex.values()) {
            for (var index : userMap.values()) {
                index.invalidateFile(fileId);
            }
        }
    }

    /**
     * Also removes the id from every file list, so later builds leave the file out.
     */
    public synchronized void removeFile(String fileId) {
        for (var userMap : userToIndex.values()) {
            for (var index : userMap.values()) {
                index.smdlFileNamesById.remove(fileId);
                index.invalidateFile(fileId);
            }
        }
    }

    /**
     * The user's indexes are rebuilt from the catalog on their next getProject call.
     */
    public synchronized void invalidateAll(String userId) {
        userToIndex.remove(userId);
    }

    public synchronized void invalidateAll() {
        userToIndex.clear();
    }

    /**
     * Removes that project's index for every user.
     */
    public synchronized void invalidateProject(String projectId) {
        for (var userMap : userToIndex.values()) {
            userMap.remove(projectId);
        }
    }

    /**
     * Picks the semantic entry whose id equals defaultSemantic and returns its path. For example,
     * a default of "main" with an entry {id "main", path "a.b"} gives "a.b"; a missing piece or no
     * match gives null.
     */
    private String readSemanticPath(String projectId) {
        var metadata = catalogService.getProjectMetadata(projectId);
        if (metadata == null || metadata.semantics() == null) {
            return null;
        }
        var sec = metadata.semantics();
        String defaultName = sec.defaultSemantic();
        if (defaultName == null || sec.semantics() == null) {
            return null;
        }
        return sec.semantics().stream()
                .filter(s -> defaultName.equals(s.id()))
                .findFirst()
                .map(ProjectMetadataRepresentation.Semantic::path)
                .orElse(null);
    }

}
