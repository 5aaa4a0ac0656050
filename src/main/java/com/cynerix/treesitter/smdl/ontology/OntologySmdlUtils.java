/*
 * Turns SMDL source text into the ontology model. understandFile parses the text, walks the body
 * of the root and hands each entity or domain block to a reader, which builds the element and
 * fills its lists. Every reader follows one pattern: readBlockHeader takes the keyword and the
 * name before block_start, then the direct children of the body are scanned, with attributes going
 * through readAttribute and nested blocks dispatched on their keyword. Unknown block types and
 * other children are skipped, not rejected. The understand methods wrap files into a project.
 */
package com.cynerix.treesitter.smdl.ontology;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslTextUtils;
import com.cynerix.treesitter.smdl.TsSmdlParser;

import java.util.List;

public final class OntologySmdlUtils {
    private OntologySmdlUtils() {}

    /**
     * Parses a single source into a project that holds exactly that one file.
     */
    public static OntologySmdlProject understand(
            String id, String name, String src) {
        OntologySmdlFile file = understandFile(id, name, src);
        OntologySmdlProject project = new OntologySmdlProject();
        project.addFile(file);
        return project;
    }

    /**
     * Wraps files that are already built into a new project in list order; nothing is parsed, and
     * duplicates are kept.
     */
    public static OntologySmdlProject understandProject(
            List<OntologySmdlFile> files) {
        OntologySmdlProject project = new OntologySmdlProject();
        for (OntologySmdlFile file : files) {
            project.addFile(file);
        }
        return project;
    }

    /**
     * Parses src, stores the root as the file's cst, then fills the file from that same tree.
     */
    public static OntologySmdlFile understandFile(
            String id, String name, String src) {
        CslNode root = TsSmdlParser.parseSmdl(src);
        OntologySmdlFile file = new OntologySmdlFile(id, name, root);
        return understandFile(src, root, file);
    }

    /**
     * Fills the given file in place and returns it; src must be the text root was parsed from,
     * because every name and value is read through getText(src).
     */
    public static OntologySmdlFile understandFile(
            String src, CslNode root, OntologySmdlFile file) {
        // A root without a body gives the file back with empty entity and domain lists.
        CslNode body = root.getFirstChildByType("body");
        if (body == null) {
            return file;
        }

        // Only direct children of type block are examined; a top-level block with another keyword,
        // for example dimension, is ignored.
        for (CslNode child : body.getAllChildren()) {
            if (!child.isType("block")) {
                continue;
            }

            BlockHeader header = readBlockHeader(child, src);
            if ("entity".equals(header.type)) {
                file.entities.add(readEntity(child, header, src, file.id));
            } else if ("domain".equals(header.type)) {
                file.domains.add(readDomain(child, header, src, file.id));
            }
        }

        return file;
    }

    /**
     * Builds the entity from its header, then scans its body once, so attributes and nested blocks
     * keep source order in each list.
     */
    private static OntologySmdlEntity readEntity(
            CslNode block,
            BlockHeader header,
            String src,
            String fileId) {
        OntologySmdlEntity entity =
                new OntologySmdlEntity(header.name, fileId, header.srcPosition, header.node);
        CslNode body = block.getFirstChildByType("body");
        if (body == null) {
            return entity;
        }

        for (CslNode child : body.getAllChildren()) {
            if (child.isType("attribute")) {
                OntologySmdlAttribute attr = readAttribute(child, src);
                // readAttribute returns null for an attribute without an identifier, and such
                // attributes are dropped.
                if (attr != null) {
                    entity.attributes.add(attr);
                }
                continue;
            }

            if (!child.isType("block")) {
                continue;
            }

            // Nested blocks are sorted by keyword; entity or filter blocks inside an entity are
            // not collected.
            BlockHeader nested = readBlockHeader(child, src);
            if ("dimension".equals(nested.type)) {
                entity.dimensions.add(readDimension(child, nested, src, fileId));
            } else if ("measure".equals(nested.type)) {
                entity.measures.add(readMeasure(child, nested, src, fileId));
            } else if ("relationship".equals(nested.type)) {
                entity.relationships.add(readRelationship(child, nested, src, fileId));
            }
        }

        return entity;
    }

    /**
     * The dimension, measure and relationship readers all rely on collectAttributes, so any block
     * nested inside them is ignored.
     */
    private static OntologySmdlDimension readDimension(
            CslNode block,
            BlockHeader header,
            String src,
            String fileId) {
        OntologySmdlDimension dimension =
                new OntologySmdlDimension(header.name, fileId, header.srcPosition, header.node);
        collectAttributes(block, src, dimension.attributes);
        return dimension;
    }

    private static OntologySmdlMeasure readMeasure(
            CslNode block,
            BlockHeader header,
            String src,
            String fileId) {
        OntologySmdlMeasure measure =
                new OntologySmdlMeasure(header.name, fileId, header.srcPosition, header.node);
        collectAttributes(block, src, measure.attributes);
        return measure;
    }

    private static OntologySmdlRelationship readRelationship(
            CslNode block,
            BlockHeader header,
            String src,
            String fileId) {
        OntologySmdlRelationship relationship =
                new OntologySmdlRelationship(header.name, fileId, header.srcPosition, header.node);
        collectAttributes(block, src, relationship.attributes);
        return relationship;
    }

    /**
     * Works like readEntity but recognises only entity and filter sub-blocks; an entity inside a
     * domain becomes an attribute-only domain entity, not a full entity.
     */
    private static OntologySmdlDomain readDomain(
            CslNode block,
            BlockHeader header,
            String src,
            String fileId) {
        OntologySmdlDomain domain =
                new OntologySmdlDomain(header.name, fileId, header.srcPosition, header.node);
        CslNode body = block.getFirstChildByType("body");
        if (body == null) {
            return domain;
        }

        for (CslNode child : body.getAllChildren()) {
            if (child.isType("attribute")) {
                OntologySmdlAttribute attr = readAttribute(child, src);
                if (attr != null) {
                    domain.attributes.add(attr);
                }
                continue;
            }

            if (!child.isType("block")) {
                continue;
            }

            BlockHeader nested = readBlockHeader(child, src);
            if ("entity".equals(nested.type)) {
                domain.entities.add(readDomainEntity(child, nested, src, fileId));
            } else if ("filter".equals(nested.type)) {
                domain.filters.add(readFilter(child, nested, src, fileId));
            }
        }

        return domain;
    }

    /**
     * Dimension or measure blocks under a domain entity are skipped, because only attributes are
     * collected.
     */
    private static OntologySmdlDomainEntity readDomainEntity(
            CslNode block,
            BlockHeader header,
            String src,
            String fileId) {
        OntologySmdlDomainEntity entity =
                new OntologySmdlDomainEntity(header.name, fileId, header.srcPosition, header.node);
        collectAttributes(block, src, entity.attributes);
        return entity;
    }

    private static OntologySmdlFilter readFilter(
            CslNode block,
            BlockHeader header,
            String src,
            String fileId) {
        OntologySmdlFilter filter =
                new OntologySmdlFilter(header.name, fileId, header.srcPosition, header.node);
        collectAttributes(block, src, filter.attributes);
        return filter;
    }

    /**
     * Appends each readable attribute among the direct body children to target; a missing body
     * leaves target unchanged.
     */
    private static void collectAttributes(
            CslNode block, String src, List<OntologySmdlAttribute> target) {
        CslNode body = block.getFirstChildByType("body");
        if (body == null) {
            return;
        }

        for (CslNode child : body.getAllChildren()) {
            if (!child.isType("attribute")) {
                continue;
            }
            OntologySmdlAttribute attr = readAttribute(child, src);
            if (attr != null) {
                target.add(attr);
            }
        }
    }

    /**
     * Returns null when no identifier is present. The position always comes from the name, while
     * node prefers the value's expression.
     */
    private static OntologySmdlAttribute readAttribute(
            CslNode attribute, String src) {
        CslNode nameNode = attribute.getFirstChildByType("identifier");
        if (nameNode == null) {
            return null;
        }

        CslNode exprNode = attribute.getFirstChildByType("expression");
        // Expression text is trimmed before it goes to stripQuotes; without an expression the
        // value stays null.
        String value =
                exprNode == null ? null : CslTextUtils.stripQuotes(exprNode.getText(src).trim());
        CslNode node = exprNode == null ? nameNode : exprNode;
        return new OntologySmdlAttribute(
                nameNode.getText(src),
                value,
                toSrcPosition(nameNode),
                node);
    }

    /**
     * Scans only the children before block_start: the first identifier becomes the keyword, and
     * the next identifier or string literal becomes the name. For entity Orders {, the type is
     * entity and the name is Orders; for entity {, the name is null and the position and node fall
     * back to the block.
     */
    private static BlockHeader readBlockHeader(CslNode block, String src) {
        String type = null;
        CslNode nameNode = null;

        for (CslNode child : block.getAllChildren()) {
            if (child.isType("block_start")) {
                // Stopping here keeps identifiers inside the body from being taken as the keyword
                // or the name.
                break;
            }
            // A string literal that comes before any identifier is taken as the name, and the
            // later identifier as the type.
            if (type == null && child.isType("identifier")) {
                type = child.getText(src);
            } else if (nameNode == null && isBlockNameNode(child)) {
                nameNode = child;
            }
        }

        // Identifier names also pass through stripQuotes, not just string literals.
        String name = nameNode == null ? null : unquoteStringLiteral(nameNode, src);
        int srcPosition = nameNode == null ? toSrcPosition(block) : toSrcPosition(nameNode);
        CslNode node = nameNode == null ? block : nameNode;

        return new BlockHeader(
                type, name, srcPosition, node);
    }

    private static boolean isBlockNameNode(CslNode node) {
        return node.isType("string_lit") || node.isType("identifier");
    }

    private static String unquoteStringLiteral(
            CslNode node, String src) {
        if (node == null) {
            return null;
        }

        String text = node.getText(src);
        return CslTextUtils.stripQuotes(text);
    }

    /**
     * Positions are start character offsets as given by getStartChar.
     */
    private static int toSrcPosition(CslNode node) {
        return node.getStartChar();
    }

    /**
     * Internal result of readBlockHeader; type and name may be null, and node is the name node, or
     * the block itself when there is no name.
     */
    private record BlockHeader(
            String type, String name, int srcPosition, CslNode node) {}
}
