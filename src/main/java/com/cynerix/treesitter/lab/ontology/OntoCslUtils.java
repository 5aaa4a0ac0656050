package com.cynerix.treesitter.lab.ontology;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslParser;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.csl.SqlDialect;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslUtils;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.ontology.OntoCslProject.ProjectDependency;
import com.cynerix.treesitter.toml.TomlMap;
import com.cynerix.treesitter.toml.TsTomlParser;
import com.cynerix.treesitter.toml.TsTomlParsingError;
import com.cynerix.treesitter.toml.TsTomlTranslatorCstToModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.cynerix.treesitter.csl.CslNode.getText;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.navigate;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.assertType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.branch;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childAtField;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.childOfType;
import static com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words.isTextIgnoreCase;

public final class OntoCslUtils
{
	public static final String PROJECT_HUB = "@Project Hub";
	public static final String SHARED = "@Shared";
	public static final String PERSONAL = "@Personal";
	public static final String LEGACY = "@Legacy";

	public static final List<String> ALL_SPACES = List.of(PERSONAL, SHARED, PROJECT_HUB, LEGACY);
	public static final String STD_PREFIX = "std";

	private OntoCslUtils()
	{
	}

	public static boolean isStdImport(List<String> path)
	{
		// An empty path is never a std import.
		return !path.isEmpty() && STD_PREFIX.equals(path.getFirst());
	}

	public static List<OntoCslImport> extractImports(CslNode fileNode, String src)
	{
		List<OntoCslImport> result = new ArrayList<>();
		for (CslNode child : fileNode.getAllChildren())
		{
			if (!child.isType("csl_Import")) continue;
			List<String> path = TreeNavigator.collect(child, //
					childOfType("csl_ImportPathString"), //
					childOfType("csl_ImportPathComponent")) //
					.stream() //
					.map(p -> getText(p, src).translateEscapes()) //
					.toList();
			// Imports with no path components are skipped, so every result has a non-empty path.
			if (path.isEmpty()) continue;
			String alias = getText(navigate(child,
							childOfType("csl_ImportAlias"),
							childOfType("csl_Identifier")),
					src);
			// Without an alias, the last path component is used as the import's name.
			result.add(new OntoCslImport(alias == null ? path.getLast() : alias, path));
		}
		return result;
	}

	/**
	 * Parses a `.csl` source file and returns an understanding of its structure for the ontology index.
	 * Extracts imports, `src` blocks (with parameters, return type, docstring and publication),
	 * `test` blocks, `macro` blocks (with body slice between markers), and `const` blocks
	 * (each captured as an independent {@link OntoCslConstant}).
	 *
	 * @param id      stable identifier of the file in the index
	 * @param name    asset display name
	 * @param dialect SQL dialect used to parse the file content
	 * @param src     full source text of the `.csl` file
	 *
	 * @return {@link OntoAssetFile} containing the blocks, consts and imports found in {@code src}
	 */
	public static OntoAssetFile understandFile(String id, String name, SqlDialect dialect, String src)
	{
		// The parser is closed when this returns, so only plain strings and positions taken from
		// its nodes leave this method.
		try (CslParser parser = new CslParser())
		{
			parser.incrementalParse(src, null, dialect);
			// Parent links are filled before the walk, because navigation in understandCodeFile
			// may rely on them.
			AcslUtils.fillParents(parser.getCurrentCslRootNode());
			OntoAssetFile ontoFile = new OntoAssetFile(id, name);
			understandCodeFile(src, parser.getCurrentCslRootNode(), ontoFile);
			return ontoFile;
		}
	}

	/**
	 * Parses a project TOML descriptor and returns the {@link OntoCslProject} record with
	 * the project name, version and dependencies. Dependencies declared with a `path`
	 * are kept as split path components for later traversal in
	 * {@link #resolveImports(AcslContext, List)}.
	 *
	 * @param directory directory that contains the descriptor (treated as the project root)
	 * @param src       full source text of the descriptor
	 */
	public static OntoCslProject understandProjectToml(OntoDirectory directory, String src)
	{
		ArrayList<TsTomlParsingError> errors = new ArrayList<>();
		TomlMap toml = TsTomlTranslatorCstToModel //
				.translateDocument(src, //
						errors, //
						TsTomlParser.parseToml(src), //
						null);

		// A missing general table makes gett return null and the chained call throws; name and
		// version themselves may be null.
		OntoCslProject result = new OntoCslProject(
				(String) ((TomlMap) toml.gett("general")).gett("name"), //
				(String) ((TomlMap) toml.gett("general")).gett("version"), //
				directory);
		// The directory is linked to its project before dependencies are read, so an early return
		// on a missing dependencies table still leaves the link in place.
		directory.project = result;

		TomlMap dependencies = (TomlMap) toml.gett("dependencies");
		if (dependencies == null) return result;
		for (String dName : dependencies.keySet())
		{
			TomlMap dependency = (TomlMap) dependencies.gett(dName);
			String path = (String) dependency.gett("path");
			String version = (String) dependency.gett("version");
			// A dependency that declares both path and version is dropped entirely, so it never
			// appears in result.dependencies.
			if (path != null && version != null) continue; // both declared: invalid, skipped
			if (path != null)
			{
				// A path such as "/@Shared/team/proj/" is trimmed and split to ["@Shared", "team",
				// "proj"]; findDir later matches the first component against a space root.
				result.dependencies.put(dName,
						new OntoCslProject.ProjectDependency(dName,
								List.of(trimSlashes(path).split("/"))));
				continue;
			}
			if (version != null)
			{
				result.dependencies.put(dName,
						new OntoCslProject.ProjectDependency(dName, version));
			}
		}
		return result;
	}

	/**
	 * Walks the CST of a `.csl` file and populates {@code result} with imports, blocks (`src`,
	 * `test`, `macro`) and constants. Dispatches on node type ({@code csl_SrcBlock},
	 * {@code csl_TestBlock}, {@code csl_MacroBlock}, {@code csl_ConstBlock}). For macro blocks
	 * the raw body text is extracted.
	 */
	public static void understandCodeFile(String src, CslNode fileNode, OntoAssetFile result)
	{
		result.getImports().addAll(extractImports(fileNode, src));

		for (CslNode child : fileNode.getAllChildren())
		{
			// --- src blocks ---
			if (child.isType("csl_SrcBlock"))
			{
				String blockName = getText(navigate(child, //
								childOfType("csl_SrcBlock_header"), //
								childAtField("name")),
						src);
				// Unnamed blocks are dropped, so every stored block has a non-empty name.
				if (blockName == null || blockName.isEmpty()) continue;

				// Extract parameters and return type
				CslNode srcHeader = navigate(child, childOfType("csl_SrcBlock_header"));
				// A src block with a name always has a header, so srcHeader is not null here.
				List<String> parameters = srcHeader.getAllFields("parameter").stream().map(node -> getText(node, src))
						.toList();
				String returnType = getText(srcHeader.getField("returnType"), src);

				CslNode docEntry = navigate(child, //
						childOfType("csl_Decl_meta"), //
						childOfType("csl_MapLiteral"), //
						childOfType("csl_MapLiteralKeyValue"), //
						branch(childAtField("key"), isTextIgnoreCase(src, ":doc")), //
						childAtField("value"));
				String doc = CslUtils.unquoteOrNull(getText(docEntry, src));

				// Extract publication metadata from meta { :publication {...} }
				CslNode pubMapNode = navigate(child, //
						childOfType("csl_Decl_meta"), //
						childOfType("csl_MapLiteral"), //
						childOfType("csl_MapLiteralKeyValue"), //
						branch(childAtField("key"), isTextIgnoreCase(src, ":publication")), //
						childAtField("value"), //
						assertType("csl_MapLiteral"));
				// A :publication value that is not a map literal fails assertType, so the block
				// counts as non-publication.
				boolean isPublication = pubMapNode != null;
				Map<String, String> pubFields = extractPublicationFields(pubMapNode, src);
				String pubType = CslUtils.unquoteOrNull(pubFields.get(":type"));
				// Only a :type of csv or parquet, once unquoted, marks a file publication.
				boolean isFilePublication = "csv".equals(pubType) || "parquet".equals(pubType);

				OntoCslBlock block = new OntoCslBlock(blockName, //
						parameters, //
						returnType, //
						doc, //
						false, //
						isPublication, //
						isFilePublication, //
						pubFields, //
						srcPosition(child));
				result.getBlocks().add(block);
			}

			// --- test blocks ---
			if (child.isType("csl_TestBlock"))
			{
				String blockName = getText(navigate(child, //
								childOfType("csl_TestBlock_header"), //
								childAtField("name")),
						src);
				if (blockName == null || blockName.isEmpty()) continue;

				CslNode testHeader = navigate(child, childOfType("csl_TestBlock_header"));
				List<String> parameters = testHeader.getAllFields("parameter").stream().map(node -> getText(node, src))
						.toList();

				CslNode docEntry = navigate(child, //
						childOfType("csl_Decl_meta"), //
						childOfType("csl_MapLiteral"), //
						childOfType("csl_MapLiteralKeyValue"), //
						branch(childAtField("key"), isTextIgnoreCase(src, ":doc")), //
						childAtField("value"));
				// Unlike the other block kinds, this uses unquote with an explicit null check
				// instead of unquoteOrNull.
				String doc = docEntry == null ? null : CslUtils.unquote(getText(docEntry, src));

				OntoCslBlock block = new OntoCslBlock(blockName, //
						parameters, //
						null, //
						doc, //
						true, //
						false, //
						false, //
						Map.of(), //
						srcPosition(child));
				result.getBlocks().add(block);
			}

			// --- macro blocks ---
			if (child.isType("csl_MacroBlock"))
			{
				String blockName = getText(navigate(child, //
								childOfType("csl_MacroBlock_header"), //
								childAtField("name")),
						src);
				if (blockName == null || blockName.isEmpty()) continue;

				List<String> parameters = TreeNavigator
						.collect(child, //
								childOfType("csl_MacroBlock_header"), //
								childAtField("parameter")) //
						.stream() //
						.map(node -> getText(node, src)) //
						.toList();

				CslNode docEntry = navigate(child, //
						childOfType("csl_Decl_meta"), //
						childOfType("csl_MapLiteral"), //
						childOfType("csl_MapLiteralKeyValue"), //
						branch(childAtField("key"), isTextIgnoreCase(src, ":doc")), //
						childAtField("value"));
				String doc = CslUtils.unquoteOrNull(getText(docEntry, src));

				String body = extractBodyBetweenMarkers(child, src);

				OntoCslBlock block = new OntoCslBlock(blockName, //
						parameters, //
						null, //
						doc, //
						false, //
						false, //
						false, //
						true, //
						body, //
						Map.of(), //
						srcPosition(child));
				result.getBlocks().add(block);
			}

			// --- const block ---
			if (child.isType("csl_ConstBlock"))
			{
				for (CslNode stmt : child.getChildrenByType("csl_AssignStmt"))
				{
					String constName = getText(stmt.getField("name"), src);
					String constValue = getText(stmt.getField("value"), src);
					// Every assignment becomes its own constant; the name or value may be null if
					// that field is missing.
					result.getConstants().add(new OntoCslConstant(constName, constValue, srcPosition(stmt)));
				}
			}
		}
	}

	/**
	 * Returns a position for ordering declarations within a file, computed as
	 * {@code startByte / 2}.
	 */
	private static int srcPosition(CslNode node)
	{
		// Halving the start byte gives a UTF-16 char index, since the parser's byte offsets are
		// two per char. It matches the division in extractBodyBetweenMarkers, so positions and
		// substrings stay on the same scale.
		return node.getStartByte() / 2;
	}

	/**
	 * Extracts key-value string pairs from a `:publication { ... }` map literal node.
	 * Returns an empty map if the node is null.
	 */
	static Map<String, String> extractPublicationFields(CslNode pubMapNode, String src)
	{
		if (pubMapNode == null) return Map.of();
		LinkedHashMap<String, String> fields = new LinkedHashMap<>();
		for (CslNode kv : pubMapNode.getChildrenByType("csl_MapLiteralKeyValue"))
		{
			String key = getText(kv.getField("key"), src);
			String value = getText(kv.getField("value"), src);
			// Entries whose key or value text is missing are skipped. Keys keep their leading
			// colon, for example ":type".
			if (key != null && value != null)
			{
				fields.put(key, value);
			}
		}
		return fields;
	}

	/**
	 * Extracts the statement body of a macro block, strictly between the
	 * {@code cslBeginMarker} and {@code cslEndMarker} child nodes. Returns
	 * {@code null} when either marker is missing or the body is empty.
	 */
	static String extractBodyBetweenMarkers(CslNode macroBlock, String src)
	{
		CslNode beginMarker = macroBlock.getFirstChildByType("cslBeginMarker");
		CslNode endMarker = macroBlock.getFirstChildByType("cslEndMarker");
		if (beginMarker == null || endMarker == null) return null;
		// Byte offsets are halved to char indexes before substring; using raw offsets would slice
		// twice as far into src and could throw.
		int from = beginMarker.getEndByte() / 2;
		int to = endMarker.getStartByte() / 2;
		// Adjacent markers give from == to, and an empty body returns null instead of an empty
		// string.
		if (from >= to) return null;
		return src.substring(from, to);
	}

	/** Returns {@code true} when the block name starts with an uppercase letter (public entity). */
	public static boolean isPublic(String blockName)
	{
		return blockName != null && !blockName.isEmpty() && Character.isUpperCase(blockName.charAt(0));
	}

	/**
	 * Applies project dependency resolution: for every declared dependency whose decomposed name
	 * is a prefix of {@code path}, accumulates the matching directories into {@code result}.
	 * Returns {@code false} if no dependency matches, so callers should fall through to the
	 * ordinary resolution.
	 *
	 * @param context current CSL context (provides index and the file's project)
	 * @param result  accumulates matching directories
	 * @param path    import path components
	 *
	 * @return {@code true} if any dependency matched the path prefix
	 */
	public static boolean findDependencies(AcslContext context, List<OntoDirectory> result, List<String> path)
	{
		boolean foundDependency = false;
		if (context.thisFile.getProject() != null)
		{
			for (ProjectDependency dep : context.thisFile.getProject().dependencies.values())
			{
				if (isPathStartsWithName(path, dep.decomposedName))
				{
					foundDependency = true;
					if (dep.path != null) // local dependency
					{
						for (OntoDirectory found : findDir(context, dep))
						{
							// The rest of the path after the dependency name is resolved inside
							// each local directory found.
							findGlobalDir(context, result, found, calcRestPath(path, dep.decomposedName), null);
						}
						continue;
					}
					if (dep.version != null) // remote dependency
					{
						// A remote dependency is looked up under the project hub with the full
						// import path, not the rest after the dependency name, because the hub
						// project's own name is matched by findGlobalDir's version branch.
						findGlobalDir(context, result, context.ontoCslIndex.getProjectHubRoot(), path, dep.version);
					}
				}
			}
		}
		return foundDependency;
	}

	public static List<OntoDirectory> findDir(AcslContext context, ProjectDependency dep)
	{
		List<OntoDirectory> result = new ArrayList<>();
		for (String s : ALL_SPACES)
		{
			// Only the space named by the first path component is searched with the remaining
			// components, while the personal root is always searched with the whole path as well.
			if (dep.path.getFirst().equals(s))
			{
				OntoDirectory root = context.ontoCslIndex.getDirectoryOrNull(s);
				if (root != null)
				{
					findGlobalDir(context, result, root, dep.path.subList(1, dep.path.size()), null);
				}
			}
		}
		// This runs even when a space matched, so one dependency can resolve to several
		// directories.
		findGlobalDir(context, result, context.ontoCslIndex.getPersonalRoot(), dep.path, null);
		return result;
	}

	public static String trimSlashes(String s)
	{
		// At most one slash is removed from each end, so "//a" becomes "/a".
		if (s.startsWith("/")) s = s.substring(1);
		if (s.endsWith("/")) s = s.substring(0, s.length() - 1);
		return s;
	}

	public static boolean hasProjectHubParent(OntoDirectory dir)
	{
		return PROJECT_HUB.equals(findRootDir(dir).name);
	}

	public static OntoDirectory findRootDir(OntoDirectory dir)
	{
		// Walks up to the topmost ancestor, which is the directory itself when it has no parent.
		return dir.parent == null ? dir : findRootDir(dir.parent);
	}

	public static <T> List<T> addIfNotNull(List<T> tt, T t)
	{
		if (t != null) tt.add(t);
		return tt;
	}

	public static List<OntoDirectory> resolveImports(AcslContext context, List<String> path)
	{
		List<OntoDirectory> options = new ArrayList<>();

		// Check 1: project dependencies
		findDependencies(context, options, path);

		// Check 2: project hub lookup for files outside a project in team mode
		if (context.thisFile.getProject() == null && context.ontoCslIndex.isTeam())
		{
			// "latest" makes findGlobalDir descend into the highest-versioned hub project whose
			// name prefixes the path.
			findGlobalDir(context, options, context.ontoCslIndex.getProjectHubRoot(), path, "latest");
		}

		// Check 3: current project by name
		if (context.thisFile.getProject() != null && isPathStartsWithName(path, context.thisFile.getProject().decomposedName))
		{
			findGlobalDir(context, options,
					context.thisFile.getProject().directory,
					calcRestPath(path, context.thisFile.getProject().decomposedName), null);
		}

		// Check 4: shared, personal, legacy roots
		if (context.ontoCslIndex.isPro())
		{
			// In pro mode only the personal root is searched, and with the full path.
			findGlobalDir(context, options, context.ontoCslIndex.getPersonalRoot(), path, null);
		}
		else
		{
			// The first component selects a space root and the rest is resolved under it. An empty
			// path would throw on getFirst here.
			List<String> cdr = path.subList(1, path.size());
			if (PERSONAL.equals(path.getFirst()))
			{
				findGlobalDir(context, options, context.ontoCslIndex.getPersonalRoot(), cdr, null);
			}
			if (SHARED.equals(path.getFirst()))
			{
				findGlobalDir(context, options, context.ontoCslIndex.getSharedRoot(), cdr, null);
			}
			if (LEGACY.equals(path.getFirst()))
			{
				findGlobalDir(context, options, context.ontoCslIndex.getLegacyRoot(), cdr, null);
			}
		}

		// Dedup preserving order (LinkedHashMap)
		java.util.LinkedHashMap<String, OntoDirectory> unique = new java.util.LinkedHashMap<>();
		// A later duplicate id keeps its first position but replaces the stored directory object.
		for (OntoDirectory d : options) unique.put(d.id, d);
		return new ArrayList<>(unique.values());
	}

	/**
	 * Recursively resolves a namespace path against the directory tree, appending reachable
	 * directories to {@code result}. When {@code version} is non-null (including {@code "latest"}),
	 * also descends into the sub-directory project with a matching name and version, preferring the
	 * greatest version string.
	 *
	 * @param context  current CSL context (provides index)
	 * @param result   accumulated list of matching directories
	 * @param dir      directory being descended into
	 * @param path     remaining namespace components to match
	 * @param version  expected exact version, {@code "latest"} wildcard, or {@code null}
	 */
	public static void findGlobalDir(AcslContext context, List<OntoDirectory> result, OntoDirectory dir,
									 List<String> path, String version)
	{
		if (dir == null) return;
		if (path.isEmpty())
		{
			// With a version set, a directory that is itself a project is not accepted by plain
			// name matching; projects are reached only through the version branch below.
			if (version == null || dir.project == null)
			{
				result.add(dir);
			}
			return;
		}

		// Sub-directories are always matched by name. When a version is provided,
		// sub-directories carrying a project whose name prefixes the path are matched
		// by version as well; "latest" matches any version. Recursion into a resolved
		// project uses version=null.
		dir.folders.stream()
				.map(id -> context.ontoCslIndex.getDirectory(id))
				.filter(d -> d.name.equals(path.getFirst()))
				.forEach(n -> findGlobalDir(context, result, n,
						path.subList(1, path.size()), version));

		if (version != null)
		{
			dir.folders.stream()
					.map(id -> context.ontoCslIndex.getDirectory(id))
					.map(d -> d.project)
					.filter(p -> p != null)
					.filter(p -> isPathStartsWithName(path, p.decomposedName))
					.filter(p -> "latest".equals(version) || version.equals(p.version))
					.max(Comparator.comparing(p -> p.version != null ? p.version : ""))
					.ifPresent(p -> findGlobalDir(context, result, p.directory,
							calcRestPath(path, p.decomposedName), null));
		}
	}

	/**
	 * Returns {@code true} if the first {@code decomposedName.length} elements of {@code path}
	 * equal the components of {@code decomposedName} (prefix match).
	 *
	 * @param path           full import path components
	 * @param decomposedName project name components
	 */
	public static boolean isPathStartsWithName(List<String> path, String[] decomposedName)
	{
		for (int i = 0; i < decomposedName.length; i++)
		{
			// A path shorter than the name never matches; an empty decomposedName matches any
			// path.
			if (i >= path.size()) return false;
			String p = path.get(i);
			String n = decomposedName[i];
			if (!p.equals(n)) return false;
		}
		return true;
	}

	/**
	 * Returns the suffix of {@code path} that follows the {@code decomposedName} prefix.
	 * Assumes {@link #isPathStartsWithName} is true.
	 */
	public static List<String> calcRestPath(List<String> path, String[] decomposedName)
	{
		// For path [a, b, c, d] and name [a, b], the result is [c, d]. This is a view of path, not
		// a copy.
		return path.subList(decomposedName.length, path.size());
	}

	/**
	 * Splits a forward-slash namespace string into path components, trimming leading/trailing slashes.
	 * Returns an empty list for null or empty input.
	 *
	 * @param path namespace path such as {@code "/myproject/models"}
	 */
	public static List<String> splitPath(String path)
	{
		// Input made only of slashes still yields a single empty component, because "".split("/")
		// returns [""].
		return path == null || path.isEmpty() ? List.of() : List.of(trimSlashes(path).split("/"));
	}

}
