/*
 * Builds hover and plain text for blocks, constants, directories and imports, mostly as Markdown
 * with bold names and fenced code. Directory paths come from compileDirPath, which climbs parent
 * links until it reaches a named root or a stop condition. Package hovers add the path and then
 * bounded, sorted lists of subfolders and public block signatures drawn from the directory's
 * files. Doc and body text go through stripCommonIndentLines before they are fenced.
 */
package com.cynerix.treesitter.lab.ontology;

import com.cynerix.treesitter.lab.autocomplete.AcslContext;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class OntoCslHoverUtils {
    /**
     * At most this many entries per list; a final "* ..." line marks that more exist.
     */
    public static final int HOVER_LIST_LIMIT = 5;
    public static final int HOVER_BODY_MAX_LINES = 6;
    public static final int HOVER_BODY_MAX_LINE_WIDTH = 60;

    private OntoCslHoverUtils() {}

    public static String formatDocForHover(final String doc) {
        if (doc == null) {
            return "";
        } else {
            // The first doc line is exempt from indent stripping, so text that follows the opening
            // marker on the same line does not count toward the common indent.
            return "\n\n```text\n" + String.join("\n", stripCommonIndentLines(doc, true)) + "\n```";
        }
    }

    // Strips the common leading-space prefix from non-blank lines, after
    // dropping leading/trailing blank lines. Preserves relative indentation.
    static String[] stripCommonIndentLines(final String text) {
        return stripCommonIndentLines(text, false);
    }

    static String[] stripCommonIndentLines(final String text, final boolean skipFirstLineIndent) {
        // A limit of -1 keeps trailing empty strings, so trailing blank lines are seen and trimmed
        // by the loops below.
        final String[] lines = text.split("\n", -1);

        int start = 0;
        while (start < lines.length && lines[start].isBlank()) start++;
        int end = lines.length;
        while (end > start && lines[end - 1].isBlank()) end--;
        // All lines blank: the original text comes back unsplit as the only element.
        if (start >= end) return new String[]{text};

        // With skipFirstLineIndent the first line neither affects the common indent nor gets stripped.
        final int indentStart = skipFirstLineIndent && end - start > 1 ? start + 1 : start;
        int commonIndent = Integer.MAX_VALUE;
        for (int i = indentStart; i < end; i++) {
            if (lines[i].isBlank()) continue;
            int indent = 0;
            while (indent < lines[i].length() && lines[i].charAt(indent) == ' ') indent++;
            commonIndent = Math.min(commonIndent, indent);
        }
        // A zero indent means there is nothing to strip, so only the blank-line trim applies.
        if (commonIndent == 0 || commonIndent == Integer.MAX_VALUE) {
            return Arrays.copyOfRange(lines, start, end);
        }
        final String[] result = new String[end - start];
        for (int i = start; i < end; i++) {
            final boolean skip = skipFirstLineIndent && i == start;
            // Lines no longer than the indent can only be blank ones, and they are left as they
            // are so substring is never called past their end.
            result[i - start] = !skip && lines[i].length() > commonIndent ? lines[i].substring(commonIndent) : lines[i];
        }
        return result;
    }

    public static String formatPublicationInfo(final OntoCslBlock block) {
        // Fields print as "key value" lines in the map's own iteration order.
        if (block.isPublication && !block.publicationFields.isEmpty()) {
            final StringBuilder sb = new StringBuilder("\n\n```\n");
            for (final Map.Entry<String, String> entry : block.publicationFields.entrySet()) {
                sb.append(entry.getKey()).append(' ').append(entry.getValue()).append('\n');
            }
            sb.append("```");
            return sb.toString();
        }
        return "";
    }

    public static String formatBlockName(final OntoCslBlock block) {
        final String params = block.parameters != null && !block.parameters.isEmpty()
                ? String.join(", ", block.parameters)
                : "";
        final String returnType = block.returnType != null ? ":" + block.returnType : "";
        // Example: name "f", parameters ["a", "b"], return type "int" gives "__f(a, b):int__".
        return "__" + block.name + "(" + params + ")" + returnType + "__";
    }

    public static String compileHover(final AcslContext context, final OntoDirectory dir) {
        // The path is followed by up to five subfolder names, resolved by id through the index,
        // and then the signatures of public blocks gathered from every file listed in the
        // directory.
        return compileHoverForDir(context, dir)
                + formatLimitedList(
                "\n\nAvailable packages:",
                d -> compileHoverDirName(context.ontoCslIndex.getDirectory(d)),
                dir.folders
        ) + formatLimitedList(
                "\n\nAvailable blocks :",
                OntoCslHoverUtils::formatBlockSimple,
                dir.files.stream()
                        .flatMap(id -> context.resolveFile(id).getBlocks().stream())
                        .filter(b -> OntoCslUtils.isPublic(b.name))
                        .toList()
        );
    }

    private static String formatBlockSimple(final OntoCslBlock b) {
        return b.name + "(" + (b.parameters == null ? "" : String.join(", ", b.parameters)) + ")";
    }

    private static <T> String formatLimitedList(final String prefix, final Function<T, String> item, final List<T> elements) {
        if (elements.isEmpty()) {
            return "";
        } else {
            // Sorting runs on the already prefixed strings, so the five kept are the first
            // alphabetically. For example, seven items give five lines plus "* ...".
            final String body = elements.stream().map(item).map(d -> "\n* " + d).sorted()
                    .limit(HOVER_LIST_LIMIT)
                    .collect(Collectors.joining());
            return  prefix + body + (elements.size() > HOVER_LIST_LIMIT ? "\n* ..." : "");
        }
    }

    public static String compileHoverForDir(final AcslContext context, final OntoDirectory dir) {
        return compileDirPath(context, dir, true);
    }

    public static String compilePlainForDir(final AcslContext context, final OntoDirectory dir) {
        return compileDirPath(context, dir, false);
    }

    private static String compileDirPath(final AcslContext context, final OntoDirectory dir, final boolean markdown) {
        // Named roots end the recursion; @Personal shows as "/" unless the index is a team index.
        if ("@Shared".equals(dir.name)) {
            return "@Shared";
        }
        if ("@Personal".equals(dir.name)) {
            return context.ontoCslIndex.isTeam() ? "@Personal" : "/";
        }
        if ("@Legacy".equals(dir.name)) {
            return "@Legacy";
        }
        if ("@Project Hub".equals(dir.name)) {
            return "@Project Hub";
        }

        final String dirName = markdown ? compileHoverDirName(dir) : compilePlainDirName(dir);
        // A project directory under the project hub, a top-level directory, or a child of the hub
        // is shown alone without any ancestors.
        if (dir.project != null && OntoCslUtils.hasProjectHubParent(dir)) {
            return dirName;
        }
        if (dir.parent == null) {
            return dirName;
        }
        if ("@Project Hub".equals(dir.parent.name)) {
            return dirName;
        }
        // In a non-team index the personal root prints as "/", so its children stop here rather
        // than producing a path such as "//name".
        if (context.ontoCslIndex.isPro() && "@Personal".equals(dir.parent.name)) {
            return dirName;
        }

        // Example: @Shared, then a, then b gives "@Shared/a/b"; markdown only bolds project names
        // inside formatDirName.
        return compileDirPath(context, dir.parent, markdown) + "/" + dirName;
    }

    public static String compileHoverDirName(final OntoDirectory dir) {
        return formatDirName(dir, true);
    }

    public static String compilePlainDirName(final OntoDirectory dir) {
        return formatDirName(dir, false);
    }

    private static String formatDirName(final OntoDirectory dir, final boolean markdown) {
        final String b = markdown ? "__" : "";
        // Under the project hub, a project directory shows as its bold project name plus
        // ":version" when a version is set. Anywhere else it shows as the directory name with the
        // project name in parentheses.
        if (dir.project != null && OntoCslUtils.hasProjectHubParent(dir)) {
            return b + dir.project.name + b + (dir.project.version == null ? "" : ":" + dir.project.version);
        }
        return dir.name + (dir.project == null ? "" : "(" + b + dir.project.name + b + ")");
    }

    public static String compileBlockDocumentation(final String dirPath, final OntoCslBlock block) {
        return (dirPath != null ? dirPath + "\n\n" : "")
                + formatBlockName(block)
                + formatDocForHover(block.doc)
                + formatPublicationInfo(block)
                + formatBodyForHover(block.body);
    }

    public static String formatBodyForHover(final String body) {
        if (body == null || body.isBlank()) {
            return "";
        }
        final String[] lines = stripCommonIndentLines(body);
        // Example: an 8-line body prints its first 6 lines and then "..."; a 75-character line
        // keeps 60 characters plus "...".
        final boolean truncatedLines = lines.length > HOVER_BODY_MAX_LINES;
        final int lineLimit = truncatedLines ? HOVER_BODY_MAX_LINES : lines.length;
        final StringBuilder sb = new StringBuilder("\n\n```sql\n");
        for (int i = 0; i < lineLimit; i++) {
            final String line = lines[i];
            if (line.length() > HOVER_BODY_MAX_LINE_WIDTH) {
                sb.append(line, 0, HOVER_BODY_MAX_LINE_WIDTH).append("...");
            } else {
                sb.append(line);
            }
            sb.append('\n');
        }
        if (truncatedLines) {
            sb.append("...\n");
        }
        sb.append("```");
        return sb.toString();
    }

    public static String compileConstDocumentation(final String dirPath, final OntoCslConstant c) {
        return (dirPath != null ? dirPath + "\n\n" : "")
                + c.name
                + " = "
                + c.stringValue;
    }

    public static String compileDirPath(final AcslContext context, final OntoAssetFile f) {
        // With no parent directory id the result is null, and callers passing it to
        // compileBlockDocumentation or compileConstDocumentation then get no path header.
        if (f.getParendDirId() == null) {
            return null;
        }
        return compileHoverForDir(context, context.ontoCslIndex.getDirectory(f.getParendDirId()));
    }

    public static String compilePackageDocumentation(final AcslContext context, final OntoCslImport imp) {
        // Standard-library imports get no hover at all, which is signalled by null.
        if (OntoCslUtils.isStdImport(imp.path)) {
            return null;
        }
        final List<OntoDirectory> options = OntoCslUtils.resolveImports(context, imp.path);
        if (options.isEmpty()) {
            return "Package not found";
        }
        // Several matching directories are listed as ambiguous, each one shown by its path and
        // capped at five.
        if (options.size() > 1) {
            return compileAmbiguousImport(context, options);
        }
        return compileHover(context, options.getFirst());
    }

    public static String compileAmbiguousImport(final AcslContext context, final List<OntoDirectory> options) {
        return formatLimitedList("Ambiguous import:", m -> compileHoverForDir(context, m), options);
    }
}
