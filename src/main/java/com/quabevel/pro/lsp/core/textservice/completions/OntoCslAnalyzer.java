/*
 * Keeps one OntoCslIndex per user id, built from the catalog's workspace trees and reused until
 * its directories are marked invalid. When the cached index is missing or stale, getIndex rebuilds
 * it by walking the personal, shared, project hub and legacy workspaces through analyzeSpace,
 * analyzeDir and analyzePublishedProject. The rebuild reuses still-valid file entries from the
 * previous index and reads content only for the rest. The index it returns overrides getFile, so a
 * file entry that was invalidated is reparsed from catalog content on demand. invalidatePackages
 * and invalidate only mark entries in existing indexes, and the rebuild waits for the next
 * getIndex call; getIndex, invalidatePackages and invalidate synchronize on this instance while
 * using the map.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import com.quabevel.pro.catalog.api.CatalogProjectHubApplicationService;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTree;
import com.cynerix.treesitter.lab.ontology.OntoAssetFile;
import com.cynerix.treesitter.lab.ontology.OntoCslIndex;
import com.cynerix.treesitter.lab.ontology.OntoCslProject;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;

/**
 * Class maps users to their snapshot of workspaces metadata and files contents.
 * See {@link #getIndex(String)} for more information.
 */
public class OntoCslAnalyzer {

  private final CatalogService catalogService;
  private final CatalogProjectHubApplicationService projectHubService;
  private final ApplicationInfoService applicationInfoService;

  /**
   * Cache keyed by user id; getIndex returns an entry as it is while its directories are valid and
   * replaces it once they are not.
   */
  private final HashMap<String, OntoCslIndex> userToIndex = new HashMap<>();

  @Inject
  public OntoCslAnalyzer(CatalogService catalogService,
                         CatalogProjectHubApplicationService projectHubService,
                         ApplicationInfoService applicationInfoService) {
    this.catalogService = catalogService;
    this.projectHubService = projectHubService;
    this.applicationInfoService = applicationInfoService;
  }

  /**
   * Returns workspaces snapshot for specified user.
   * If specified user did not call the API before (or the directories of the snapshot were invalidated),
   * creates a new snapshot for the user.
   *
   * The {@code OntoCslIndex} object after creation contains information about directories and files.
   * Later each call of {@code getIndex} for the same user would return the same {@code OntoCslIndex}
   * while its directories are valid. File contents are reanalyzed lazily with the calls of {@code getFile}.
   */
  public synchronized OntoCslIndex getIndex(String userId) {
    OntoCslIndex oldIndex = userToIndex.get(userId);
    // A missing entry, or one whose directories were invalidated, falls through to a full rebuild;
    // oldIndex is still passed on so its valid files can be reused.
    if (oldIndex != null && oldIndex.isDirectoriesValid()) {
      return oldIndex;
    }

    // The team flag from application info goes to the index, and the anonymous subclass makes file
    // lookups reparse stale entries.
    OntoCslIndex newIndex = new OntoCslIndex(applicationInfoService.isTeam()) {
      @Override
      public OntoAssetFile getFile(String id) {
        OntoAssetFile oldFileOnto = super.getFile(id);
        if (oldFileOnto.isValid()) {
          return oldFileOnto;
        }

        String src = catalogService.getAssetContent(id);
        // If the catalog returns no content, the stale entry is returned unchanged rather than
        // dropped.
        if (src == null) {
          return oldFileOnto;
        }

        // Reparsing keeps the old entry's entity id and name, so a rename is not picked up here;
        // invalidate handles renames by invalidating directories.
        OntoAssetFile newFileOnto = OntoCslUtils.understandFile(oldFileOnto.getCatalogEnitiyId(), oldFileOnto.getName(),
                null, src);

        // understandFile yields a fresh entry, so the project and parent directory links are
        // copied from the old one to keep the file in its place in the tree.
        newFileOnto.setProject(oldFileOnto.getProject());
        newFileOnto.setParendDirId(oldFileOnto.getParendDirId());

        // Storing it replaces the stale entry, so later calls take the valid branch above.
        putFile(newFileOnto.getCatalogEnitiyId(), newFileOnto);
        return newFileOnto;
      }
    };


    // Each workspace gets its own root directory named with a leading @, and a workspace with no
    // tree is skipped.
    analyzeSpace(oldIndex, newIndex, CatalogTreeWorkspace.PERSONAL, "@Personal");
    analyzeSpace(oldIndex, newIndex, CatalogTreeWorkspace.SHARED, "@Shared");
    analyzeSpace(oldIndex, newIndex, CatalogTreeWorkspace.PROJECT_HUB, "@Project Hub");
    analyzeSpace(oldIndex, newIndex, CatalogTreeWorkspace.LEGACY, "@Legacy");

    // The new index is stored only after all four workspaces are walked, and it replaces the old
    // one for this user.
    oldIndex = newIndex;

    userToIndex.put(userId, oldIndex);
    return oldIndex;
  }

  private void  analyzeSpace(OntoCslIndex oldIndex, OntoCslIndex newIndex,
                             CatalogTreeWorkspace catalogTreeWorkspace, String rootName) {
    Optional<CatalogNodeRepresentation> catalog = catalogService.listWorkspaceTree(catalogTreeWorkspace);
    if (catalog.isEmpty()) {
      return;
    }
    CatalogNodeRepresentation representation = catalog.get();

    // The root's id and name are both rootName, for example "@Shared", and the root has no parent.
    OntoDirectory rootDir = new OntoDirectory(rootName, rootName, null);
    newIndex.putDirectory(rootDir.id, rootDir);

    // Only the project hub walk passes its root as projectHub, so published project versions are
    // registered under it; the walk starts with no project and an empty path.
    analyzeDir(catalogTreeWorkspace == CatalogTreeWorkspace.PROJECT_HUB ? rootDir : null, null, rootDir,
            oldIndex, newIndex, representation, "");
  }

  private void analyzeDir(OntoDirectory projectHub, OntoCslProject project,
                          OntoDirectory parentDir,
                          OntoCslIndex oldIndex, OntoCslIndex newIndex, CatalogNodeRepresentation catalogNode, String path) {

    // First pass: a project manifest among the direct children sets the project for this folder's
    // files and subfolders. If there are several, the last readable one wins; if there are none,
    // the inherited project is kept.
    for (CatalogNodeRepresentation child : catalogNode.getChildren()) {
      if (child.getEntityType() == CatalogNodeRepresentation.NodeEntityType.ASSET
              && child.getAssetType() == CatalogNodeRepresentation.NodeAssetType.PROJECT_MANIFEST) {
        String manifestContent = catalogService.getAssetContent(child.getId());
        if (manifestContent != null) {
          project = OntoCslUtils.understandProjectToml(parentDir, manifestContent);
        }
      }
    }

    // Second pass: SQL assets that pass shouldInclude are added to this directory.
    for (CatalogNodeRepresentation child : catalogNode.getChildren()) {
      if (child.getEntityType() == CatalogNodeRepresentation.NodeEntityType.ASSET && child.getAssetType().isSql()
              && shouldInclude(child)) {
        // A valid entry from the previous index is reused so unchanged content is neither read nor
        // reparsed; null content parses as an empty string.
        OntoAssetFile ontoFile = oldIndex == null ? null : oldIndex.getFileOrNull(child.getId());
        if (ontoFile == null || !ontoFile.isValid()) {
          String src = catalogService.getAssetContent(child.getId());
          ontoFile = OntoCslUtils.understandFile(child.getId(), child.getName(),
                  null, src == null ? "" : src);
        }
        newIndex.putFile(ontoFile.getCatalogEnitiyId(), ontoFile);

        // The project is set even on reused entries, so a changed manifest reassigns them on
        // rebuild.
        ontoFile.setProject(project);
        parentDir.addFile(ontoFile);
      }
    }
    // Third pass: traversable folders recurse, except published projects, which branch to
    // analyzePublishedProject and get no directory of their own here.
    for (CatalogNodeRepresentation child : catalogNode.getChildren()) {
      if (LinterConfigTree.isFolderTraversable(child)) {
        if (child.getFolderType() == CatalogNodeRepresentation.NodeFolderType.PUBLISHED_PROJECT) {
          analyzePublishedProject(projectHub, parentDir, oldIndex, newIndex, child, path);
          continue;
        }
        OntoDirectory childDir = new OntoDirectory(child.getId(), child.getName(), parentDir);

        parentDir.folders.add(child.getId());

        newIndex.putDirectory(childDir.id, childDir);
        // The path joins names with '/' and has no leading slash: at the root, "" plus "a" gives
        // "a", then "a/b".
        analyzeDir(projectHub, project, childDir, oldIndex, newIndex, child, ("".equals(path) ? "" : path + "/") + child.getName());
      }
    }
  }

  private void analyzePublishedProject(OntoDirectory projectHub, OntoDirectory parentDir,
                                       OntoCslIndex oldIndex, OntoCslIndex newIndex, CatalogNodeRepresentation publishedProjectNode, String path) {

    // The published project's tree is fetched separately, and its children are treated as
    // versions.
    CatalogNodeRepresentation projectWithVersions = projectHubService.getPublishedProjectTreeById(publishedProjectNode.getId());
    String projectName = projectWithVersions.getName();

    for (CatalogNodeRepresentation versionNode : projectWithVersions.getChildren()) {

      String versionNumber = versionNode.getName();
      // Version directories are named project:version, for example "sales:3", and their parent is
      // the folder that holds the published project node.
      OntoDirectory versionDir = new OntoDirectory(versionNode.getId(), projectName+":"+versionNumber, parentDir);

      // The version folder id is recorded on the project hub root, not on parentDir.
      projectHub.folders.add(versionNode.getId());

      newIndex.putDirectory(versionDir.id, versionDir);

      // Each version is analyzed without project hub and project context
      analyzeDir(null, null,
              versionDir, oldIndex, newIndex, versionNode, ("".equals(path) ? "" : path + "/") + projectName);
    }
  }

  /**
   * Excludes linter config files, project.toml, and names ending in .smdl in any letter case, for
   * example Model.SMDL.
   */
  private static boolean shouldInclude(CatalogNodeRepresentation child) {
    return !LinterConfigTree.isLinterToml(child.getName()) &&
            !"project.toml".equals(child.getName()) &&
            !child.getName().toLowerCase(Locale.ROOT).endsWith(".smdl");
  }


  /**
   * The method requests all the snapshots to be reinitialized, but each snapshot is not updated
   * right after the method call. Each {@code OntoCslIndex} is replaced lazily, only if it's requested after
   * the {@code invalidatePackages} call.
   * The file level invalidation is controlled by calls of {@code invalidate}
   */
  public synchronized void invalidatePackages() {
    for (OntoCslIndex index : userToIndex.values()) {
      index.invalidateDirectories();
    }
  }

  /**
   * Marks one entity stale in every user's index; the catalog name is looked up once, before the
   * loop.
   */
  public synchronized void invalidate(String id) {
    Optional<String> newName = catalogService.getEntityName(id, null);
    for (OntoCslIndex index : userToIndex.values()) {
      if (newName.isPresent()) {
        OntoAssetFile oldFile = index.getFileOrNull(id);
        // A different name on a cached file means it was renamed, so the whole structure is
        // rebuilt on the next getIndex; an absent name or an uncached id skips this check.
        if (oldFile != null && !newName.get().equals(oldFile.getName())) {
          // If name changed invalidate directories
          index.invalidateDirectories();
        }
      }
      // File-level invalidation happens in every case, so the next getFile reparses the file.
      index.invalidate(id);
    }
  }

  /**
   * Drops all cached indexes, so every user's next getIndex builds from scratch with nothing to
   * reuse.
   */
  public void clear() {
    userToIndex.clear();
  }
}
