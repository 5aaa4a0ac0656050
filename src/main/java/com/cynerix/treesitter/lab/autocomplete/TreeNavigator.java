/*
 * Walks a CslNode tree along a path of step objects, usually built with the Words factories. Steps
 * move to a parent, a child by type, a child at a field or a sibling; filter the current node by
 * type, field role, text or a sub-path match; or record the node through Output, NodeOutput or a
 * Consumer and pass it on. navigate follows a single route depth-first, trying each matching child
 * in turn, and returns the node reached after the last step or null. collect applies the same
 * steps to a whole stream of nodes and keeps every node that survives. findParentOfType climbs
 * ancestors on its own, without a path.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.TreeSitterException;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.lab.format.CslPrinter;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public final class TreeNavigator {


    /**
     * Filter step: keeps the current node only when its type matches expectedType; otherwise the
     * route fails.
     */
    public static class AssertType {
        public final String expectedType;

        public AssertType(String expectedType) {
            this.expectedType = expectedType;
        }
    }

    /**
     * Move step to the children whose type matches. With theOnly set, more than one match throws
     * TreeSitterException instead of picking one; zero or one match is accepted.
     */
    public static class ChildByType {

        private final String expectedType;
        private final boolean theOnly;

        public ChildByType(String expectedType, boolean theOnly) {
            this.expectedType = expectedType;
            this.theOnly = theOnly;
        }
    }

    /**
     * Filter step: passes when the current node sits in its parent under the given field name. The
     * node is located by identity among the parent's children.
     */
    public static class IsField {
        private final String fieldName;

        public IsField(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    /**
     * Move step to the child stored under the named field; a missing field ends the route with
     * null.
     */
    public static class ChildAtField {
        private final String fieldName;

        public ChildAtField(String fieldName) {
            this.fieldName = fieldName;
        }
    }

    /**
     * Move step by displacement positions among the parent's children, -1 for previous and +1 for
     * next; a position outside the list ends the route.
     */
    public static class Sibling {
        public final int displacement;

        public Sibling(int displacement) {
            this.displacement = displacement;
        }
    }

    /**
     * Wraps an Output so it can be placed in a path; it records the node exactly as a bare Output
     * step does.
     */
    public static class NodeOutput {
        private final Output out;

        public NodeOutput(Output out) {
            this.out = out;
        }
    }

    /**
     * Look-ahead filter: the sub-path is run from the current node, and if it reaches any node the
     * outer path continues from the current node, not from where the sub-path ended. For example
     * branch(childAtField("name")) keeps only nodes that have a name field.
     */
    public static class InnerPath {
        private final List<Object> path;

        public InnerPath(Object... path) {
            this.path = Arrays.asList(path);
        }
    }

    public static class Choice {
        private final List<InnerPath> options;

        public Choice(List<InnerPath> options) {
            this.options = options;
        }
    }

    /**
     * Filter step comparing the node's exact source text, taken from src, with expectedText. The
     * subclass below relaxes this to a case-insensitive match; it needs no branch of its own in
     * navigate or toStream because it is also an IsText.
     */
    public static class IsText {
        protected final String src;
        protected final String expectedText;

        public IsText(String src, String expectedText) {
            this.src = src;
            this.expectedText = expectedText;
        }

        public boolean test(CslNode node) {
            return expectedText.equals(CslNode.getText(node, src));
        }
    }

    public static class IsTextIgnoreCase extends IsText{

        public IsTextIgnoreCase(String src, String expectedText) {
            super(src, expectedText);
        }

        @Override
        public boolean test(CslNode node) {
            return expectedText.equalsIgnoreCase(CslNode.getText(node, src));
        }
    }

    /**
     * Short factory names for building paths. UP is a plain sentinel object matched by identity,
     * so only this instance means go to the parent.
     */
    public static final class Words {

        private Words() {
        }

        public static final Sibling PREV_SIBLING = new Sibling(-1);
        public static final Sibling NEXT_SIBLING = new Sibling(+1);
        public static final Object UP = new Object();

        public static InnerPath branch(Object... path) {
            return new InnerPath(path);
        }

        public static NodeOutput out(Output out) {
            return new NodeOutput(out);
        }

        public static ChildAtField childAtField(String fieldName) {
            return new ChildAtField(fieldName);
        }

        public static IsField isField(String expectedType) {
            return new IsField(expectedType);
        }

        public static ChildByType childOfType(String expectedType) {
            return new ChildByType(expectedType, false);
        }

        public static ChildByType theOnlyChildOfType(String expectedType) {
            return new ChildByType(expectedType, true);
        }

        public static AssertType assertType(String expectedType) {
            return new AssertType(expectedType);
        }

        public static Choice choice(InnerPath... branches) {
            return new Choice(Arrays.asList(branches));
        }

        public static IsText isText(String src, String expectedText) {
            return new IsText(src, expectedText);
        }

        public static IsTextIgnoreCase isTextIgnoreCase(String src, String expectedText) {
            return new IsTextIgnoreCase(src, expectedText);
        }
    }


    /**
     * Mutable holder that a step fills with the node that is current at that point. In navigate a
     * branch that later fails may already have written to it, so t holds the last node that
     * reached the step.
     */
    public static class Output {
        public CslNode t;
    }

    private TreeNavigator() {
    }

    @Nullable
    public static CslNode navigate(CslNode cslNode, List<Object> path) {
        return navigate(path, 0, cslNode);
    }

    @Nullable
    public static CslNode navigate(CslNode cslNode, Object... path) {
        return navigate(Arrays.asList(path), 0, cslNode);
    }

    /**
     * Returns null instead of text when any step fails; navigateTextAndUnqote below does the same
     * but passes the node to CslUtils.unquote.
     */
    @Nullable
    public static String navigateText(String src, CslNode cslNode, Object... path) {
        CslNode node = navigate(Arrays.asList(path), 0, cslNode);
        return node == null ? null : node.getText(src);
    }

    @Nullable
    public static String navigateTextAndUnqote(String src, CslNode cslNode, Object... path) {
        CslNode node = navigate(Arrays.asList(path), 0, cslNode);
        return node == null ? null : CslUtils.unquote(src, node);
    }

    /**
     * A null node gives null rather than an exception, so the result of a failed navigate can be
     * passed straight in.
     */
    @Nullable
    public static List<CslNode> childrenByType(String type, CslNode node) {
        return node == null ? null : node.getChildrenByType(type);
    }

    /**
     * Recursive core: position indexes the next step. Each branch either returns the result of
     * continuing at position + 1 or falls through to the final null when a filter rejects the
     * node. A null node produced by any earlier move ends the whole route, which is how a missing
     * parent or field is handled.
     */
    @Nullable
    private static CslNode navigate(List<Object> path, int position, CslNode cslNode) {
        if (cslNode == null) {
            return null;
        }
        // All steps are consumed, so the current node is the answer.
        if (path.size() == position) {
            return cslNode;
        }
        Object step = path.get(position);
        if (step == Words.UP) {
            return navigate(path, position + 1, cslNode.getParent());
        } else if (step instanceof AssertType assertType) {
            if (cslNode.isType(assertType.expectedType)) {
                return navigate(path, position + 1, cslNode);
            }
        } else if (step instanceof ChildByType childByType) {
            List<CslNode> byType = cslNode.getAllChildren().stream().filter(n -> n.isType(childByType.expectedType)).toList();
            if (childByType.theOnly && byType.size() > 1) {
                throw new TreeSitterException(String.format("ChildByType should only be used with single instance fields (%s occured %s times)", childByType.expectedType, byType.size()));
            }
            // Backtracking: each matching child is tried in document order, and the first one for
            // which the rest of the path succeeds wins. For matching children A and B where only B
            // has the field a later step needs, A's attempt returns null and B's result is
            // returned.
            return byType.stream().map(bt -> navigate(path, position + 1, bt)).filter(Objects::nonNull).findFirst().orElse(null);
        } else if (step instanceof IsField isField) {
            if (cslNode.getParent() == null) {
                return null;
            }
            // Field names are stored per child index on the parent, so the node's index is found
            // by identity first.
            for (int i = 0; i < cslNode.getParent().getAllChildren().size(); i++) {
                if (cslNode.getParent().getAllChildren().get(i) == cslNode && isField.fieldName.equals(cslNode.getParent().getFieldName(i))) {
                    return navigate(path, position + 1, cslNode);
                }
            }
        } else if (step instanceof IsText isText) {
            if (isText.test(cslNode)) {
                return navigate(path, position + 1, cslNode);
            }
        } else if (step instanceof ChildAtField childAtField) {
            return navigate(path, position + 1, cslNode.getField(childAtField.fieldName));
        } else if (step instanceof Sibling sibling) {
            // Example: a node at index 0 with PREV_SIBLING gives -1, and the route ends with null.
            int i = cslNode.getParent().getAllChildren().indexOf(cslNode) + sibling.displacement;
            if (i >= 0 && i < cslNode.getParent().getAllChildren().size()) {
                return navigate(path, position + 1, cslNode.getParent().getAllChildren().get(i));
            }
            return null;
        } else if (step instanceof InnerPath innerPath) {
            // The end node of the sub-path is only tested for null and then discarded.
            CslNode target = navigate(cslNode, innerPath.path);
            if (target == null) {
                return null;
            }
            return navigate(path, position + 1, cslNode);
        } else if (step instanceof Choice choice) {
            for (InnerPath option : choice.options) {
                CslNode candidate = navigate(cslNode, option.path, position + 1, cslNode);
                if (candidate != null) {
                    return candidate;
                }
            }
            return null;
        } else if (step instanceof Consumer<?> consumer) {
            //noinspection unchecked
            ((Consumer<CslNode>) consumer).accept(cslNode);
            // A Consumer step runs for its side effect and leaves the current node unchanged.
            return navigate(path, position + 1, cslNode);
        } else if (step instanceof NodeOutput nodeOutput) {
            nodeOutput.out.t = cslNode;
            return navigate(path, position + 1, cslNode);
        } else if (step instanceof Output output) {
            output.t = cslNode;
            return navigate(path, position + 1, cslNode);
        } else {
            // Any other object in the path is rejected rather than ignored.
            throw new TreeSitterException("Unknown tree step: " + step);
        }
        // Reached when AssertType, IsField or IsText rejects the node.
        return null;
    }

    /**
     * Unlike navigate, returns every node that survives all steps rather than the first, and an
     * empty list instead of null.
     */
    public static List<CslNode> collect(CslNode cslNode, Object... path) {
        return toStream(CslPrinter.al(cslNode).stream(), Arrays.asList(path)).toList();
    }

    /**
     * Builds one lazy stage per step. The mapper returns a stream of successor nodes, or null to
     * drop the node. Nothing runs until the terminal toList in collect, so Consumer and Output
     * steps fire at that point, and an Output ends up holding the last node that passed its step.
     */
    private static Stream<CslNode> toStream(Stream<CslNode> input, List<Object> path) {
        for (Object step : path) {
            Stream<Stream<CslNode>> mapped = input.map(cslNode -> {
                if (step == Words.UP) {
                    return Stream.of(cslNode.getParent());
                } else if (step instanceof AssertType assertType) {
                    return cslNode.isType(assertType.expectedType) ? Stream.of(cslNode) : null;
                } else if (step instanceof ChildByType childByType) {
                    List<CslNode> byType = cslNode.getAllChildren().stream().filter(n -> n.isType(childByType.expectedType)).toList();
                    if (childByType.theOnly && byType.size() > 1) {
                        throw new TreeSitterException(String.format("ChildByType should only be used with single instance fields (%s occured %s times)", childByType.expectedType, byType.size()));
                    }
                    return byType.stream();
                } else if (step instanceof IsField isField) {
                    for (int i = 0; i < cslNode.getParent().getAllChildren().size(); i++) {
                        if (cslNode.getParent().getAllChildren().get(i) == cslNode && isField.fieldName.equals(cslNode.getParent().getFieldName(i))) {
                            return Stream.of(cslNode);
                        }
                    }
                    return null;
                } else if (step instanceof InnerPath innerPath) {
                    return navigate(cslNode, innerPath.path) == null ? null : Stream.of(cslNode);
                } else if (step instanceof IsText isText) {
                    return isText.test(cslNode) ? Stream.of(cslNode) : null;
                } else if (step instanceof ChildAtField childAtField) {
                    CslNode nodeAtField = cslNode.getField(childAtField.fieldName);
                    return nodeAtField == null ? null : Stream.of(nodeAtField);
                } else if (step instanceof Sibling sibling) {
                    int i = cslNode.getParent().getAllChildren().indexOf(cslNode) + sibling.displacement;
                    if (i >= 0 && i < cslNode.getParent().getAllChildren().size()) {
                        return Stream.of(cslNode.getParent().getAllChildren().get(i));
                    }
                    return null;
                } else if (step instanceof Consumer<?> consumer) {
                    //noinspection unchecked
                    ((Consumer<CslNode>) consumer).accept(cslNode);
                    return Stream.of(cslNode);
                } else if (step instanceof NodeOutput nodeOutput) {
                    nodeOutput.out.t = cslNode;
                    return Stream.of(cslNode);
                } else if (step instanceof Output output) {
                    output.t = cslNode;
                    return Stream.of(cslNode);
                } else {
                    throw new TreeSitterException("Unknown tree step: " + step);
                }
            });
            // Null results are removed before flattening, so a filter that fails simply drops that
            // node.
            input = mapped.filter(c -> c != null).flatMap(c -> c);
        }
        return input;
    }

    @Nullable
    public static CslNode findParentOfType(CslNode node, String... types) {
        // The search starts at node itself, so a node of a listed type is returned unchanged.
        return findParentOfType(ImmutableSet.copyOf(types), null, node);
    }

    @Nullable
    public static CslNode findParentOfType(Set<String> type, CslNode node) {
        return findParentOfType(type, null, node);
    }

    @Nullable
    public static CslNode findParentOfType(Set<String> type, String roof, CslNode node) {
        // Climbs parent links until it finds a node whose type is in the set. roof is checked
        // first and stops the climb with null. So if roof is "csl_Block" and the wanted type lies
        // above the nearest block, null is returned, and a node that is both roof and a wanted
        // type also yields null. Without a roof, reaching the root gives null.
        if (node == null) {
            return null;
        }
        if (roof != null && node.isType(roof)) {
            return null;
        }
        if (type.contains(node.getType())) {
            return node;
        }
        return findParentOfType(type, roof, node.getParent());
    }

}
