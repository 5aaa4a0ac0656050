/*
 * Turns explain-table metadata into a tree of operator nodes and a list of statements. The
 * constructor converts the metadata once into an operator list indexed by id, an object map, and
 * two stream indexes keyed by target and by source. buildPlan then starts at operator 1 and walks
 * incoming streams recursively, turning each stream whose source is an operator into a child node.
 * The same streams link objects: streams into an operator or predicate give its in-objects, and
 * streams out of it give its out-objects. Statement text at plan-selection level is also formatted
 * for display through the SQL processor.
 */
package com.quabevel.pro.db2.explainplan.builder;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanActual;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanArgument;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanObject;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanOperator;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanPredicate;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanStatement;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanStream;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanExplainLevel;
import com.quabevel.pro.db2.explainplan.info.Db2PlanMetadata;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.AbstractDb2PlanReference;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanObjectReference;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanOperatorReference;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanPredicateReference;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanActualInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanArgumentInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanObjectInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanOperatorInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanPredicateInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStatementInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStreamInfo;
import com.quabevel.pro.db2.explainplan.reader.table.Db2PlanActualReader;
import com.quabevel.pro.db2.sql.Db2SqlProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.format.FormatSection;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Db2PlanBuilder {
    /**
     * Before formatting, each "$" is replaced by "_0_$$$_0_", and the formatted text is turned
     * back afterwards. Because the restore step replaces the marker literally, any copy of the
     * marker already present in a statement also comes back as "$".
     */
    private final static Map<String, String> ILLEGAL_CHARACTERS = Map.of("$", getUniqueString("$$$"));

    private final Db2PlanMetadata metadata;
    private final Db2SqlProcessor sqlProcessor;

    /**
     * Operators in metadata order; getOperator relies on position i holding the operator with id
     * i+1.
     */
    private List<Db2PlanOperator> operators;
    /**
     * Keyed by object reference; Collectors.toMap throws IllegalStateException if two objects
     * share an id.
     */
    private Map<Db2PlanObjectReference, Db2PlanObject> objects;
    /**
     * Streams grouped by target reference, used for child operators and in-objects. A reference
     * with no incoming stream is absent rather than mapped to an empty list. Lookups build fresh
     * reference objects, so they match only through the equality of the reference types.
     */
    private Map<AbstractDb2PlanReference, List<Db2PlanStream>> streamsByTarget;
    /**
     * The same streams grouped by source reference, used only for out-objects.
     */
    private Map<AbstractDb2PlanReference, List<Db2PlanStream>> streamsBySource;

    public Db2PlanBuilder(final Db2PlanMetadata metadata, final Db2SqlProcessor sqlProcessor) {
        this.metadata = metadata;
        this.sqlProcessor = sqlProcessor;
        // init must run here so that the lists and indexes exist before buildPlan reads them.
        init();
    }

    /**
     * The root node has no parent. Statements are converted before the tree is filled, and
     * fillOperatorNode then fills the whole tree depth-first from the root.
     */
    public Db2Plan buildPlan() {
        // Get the root operator
        Db2PlanOperator resultOperator = getOperator(1);
        Db2Plan plan = new Db2Plan(
                new Db2PlanOperatorNode(null, resultOperator,
                        getArguments(resultOperator), getActuals(resultOperator)),
                getStatements());

        fillOperatorNode(plan.getRootOperator());

        return plan;
    }

    private void init() {
        // Stream.toList gives an unmodifiable list, so the operator order fixed here cannot change
        // later.
        operators = metadata.getOperators().stream().map(Db2PlanBuilder::toOperator).toList();
        objects = metadata.getObjects().stream().map(Db2PlanBuilder::toObject).collect(Collectors.toMap(Db2PlanObject::getId, o -> o));

        List<Db2PlanStream> streams = metadata.getStreams().stream().map(Db2PlanBuilder::toStream).toList();
        streamsByTarget = streams.stream().collect(Collectors.groupingBy(Db2PlanStream::getTarget));
        streamsBySource = streams.stream().collect(Collectors.groupingBy(Db2PlanStream::getSource));
    }

    private static Db2PlanOperator toOperator(final Db2PlanOperatorInfo info) {
        return new Db2PlanOperator(info.getId(), info.getType(), info.getExplainId().getExplainLevel(), info.getCost(), info.getBuffers());
    }

    private static Db2PlanObject toObject(final Db2PlanObjectInfo info) {
        return new Db2PlanObject(info.getId(), info.getType(), info.getExplainId().getExplainLevel(), info.getStatistics());
    }

    private static Db2PlanStream toStream(final Db2PlanStreamInfo info) {
        return new Db2PlanStream(info.getSource(), info.getTarget());
    }

    /**
     * For example, id 3 reads index 2. An id of 0 or beyond the list size throws
     * IndexOutOfBoundsException, and the found operator's own id is not compared with the
     * requested one.
     */
    private Db2PlanOperator getOperator(final Integer id) {
        // IDs of the operators are numbered consecutively within the plan and start from 1
        return operators.get(id - 1);
    }

    /**
     * Objects and children are filled before predicates. Children are filled recursively inside
     * fillObjectsAndOperators, so a node's predicates are set only after its whole subtree is
     * built.
     */
    private void fillOperatorNode(final Db2PlanOperatorNode node) {
        fillObjectsAndOperators(node);
        fillPredicates(node);
    }

    private List<Db2PlanActual> getActuals(final Db2PlanOperator operator) {
        // Operator-level actuals are stored under the NO_PREDICATE_ID key of the per-predicate
        // map.
        return getActuals(operator.getId(), Db2PlanActualReader.NO_PREDICATE_ID);
    }

    /**
     * Looks up a two-level map, first by operator id and then by predicate id. A missing key at
     * either level yields an empty list rather than null.
     */
    private List<Db2PlanActual> getActuals(final Integer operatorId, final Integer predicateId) {
        // Get operator actuals if any
        Map<Integer, List<Db2PlanActualInfo>> opAndPredicatesActuals = metadata.getActualsByOperatorAndPredicate().get(operatorId);
        if (opAndPredicatesActuals == null) {
            return List.of();
        }
        // Get predicate-specific operator actuals if any
        List<Db2PlanActualInfo> opActuals = opAndPredicatesActuals.get(predicateId);
        if (opActuals == null) {
            return List.of();
        }
        return opActuals.stream().map(Db2PlanBuilder::toActual).toList();
    }

    private static Db2PlanActual toActual(final Db2PlanActualInfo info) {
        return new Db2PlanActual(info.getType(), info.getValue());
    }

    private void fillObjectsAndOperators(final Db2PlanOperatorNode node) {
        Db2PlanOperatorReference opReference =
                new Db2PlanOperatorReference(node.getOperator().getId());

        // Set in-objects
        node.setInObjects(getInObjects(opReference));

        // Set out-objects
        node.setOutObjects(getOutObjects(opReference));

        // Set child operators
        List<Db2PlanStream> inStreams = streamsByTarget.get(opReference);
        if (inStreams != null) {
            // Only streams whose source is an operator become child nodes; object sources are
            // handled by getInObjects. The recursion keeps no visited set, so the streams below
            // operator 1 must form a tree. An operator reached by two streams yields two separate
            // nodes.
            node.setChildOperatorNodes(inStreams.stream()
                    .filter(s -> s.getSource() instanceof Db2PlanOperatorReference)
                    .<Db2PlanOperatorNode>map(s -> {
                        Db2PlanOperatorReference childOpRef = (Db2PlanOperatorReference) s.getSource();
                        Db2PlanOperator childOp = getOperator(childOpRef.getOperatorId());
                        Db2PlanOperatorNode childOpNode = new Db2PlanOperatorNode(node, childOp, getArguments(childOp),
                                getActuals(childOp));
                        fillOperatorNode(childOpNode);
                        return childOpNode;
                    }).toList());
        } else {
            // A leaf operator gets an empty list rather than null, so a filled node never has null
            // children.
            node.setChildOperatorNodes(List.of());
        }
    }

    /**
     * Each predicate of the operator becomes a node carrying its own actuals and in- and
     * out-objects.
     */
    private void fillPredicates(final Db2PlanOperatorNode node) {
        node.setPredicates(
                getPredicates(node.getOperator()).stream()
                        .map(p -> toPredicateNode(node.getOperator().getId(), p))
                        .toList());
    }

    private List<Db2PlanPredicate> getPredicates(final Db2PlanOperator operator) {
        // An operator with no predicate entry gets an empty list.
        List<Db2PlanPredicateInfo> infos = metadata.getPredicatesByOperator().get(operator.getId());
        if (infos == null) {
            return List.of();
        }
        return infos.stream().map(Db2PlanBuilder::toPredicate).toList();
    }

    private static Db2PlanPredicate toPredicate(final Db2PlanPredicateInfo info) {
        return new Db2PlanPredicate(info.getId(),
                info.getText(),
                info.getHowApplied(),
                info.getEvaluated(),
                info.getRelationalOperatorType(),
                info.getSubquery(),
                info.getFilterFactor(),
                info.getPartitionEliminationPredicateRange(),
                info.getKeyPredicateIndexColumn());
    }

    private Db2PlanPredicateNode toPredicateNode(final Integer operatorId, final Db2PlanPredicate predicate) {
        // Predicate actuals use the predicate's id as the second key, where operator actuals use
        // NO_PREDICATE_ID.
        return fillPredicateNode(operatorId, new Db2PlanPredicateNode(predicate, getActuals(operatorId, predicate.getId())));
    }

    private Db2PlanPredicateNode fillPredicateNode(final Integer operatorId, final Db2PlanPredicateNode node) {
        // Predicate streams are addressed by operator id and predicate id together, so equal
        // predicate ids under different operators stay distinct.
        Db2PlanPredicateReference predicateReference = new Db2PlanPredicateReference(operatorId, node.getPredicate().getId());
        // Set in-objects
        node.setInObjects(getInObjects(predicateReference));

        // Set out-objects
        node.setOutObjects(getOutObjects(predicateReference));

        return node;
    }

    /**
     * Follows streams ending at the reference and keeps those whose source is an object. An object
     * reference with no entry in the objects map adds a null element, since Stream.toList accepts
     * nulls.
     */
    private List<Db2PlanObject> getInObjects(AbstractDb2PlanReference reference) {
        List<Db2PlanStream> streams = streamsByTarget.get(reference);
        if (streams != null) {
            return streams.stream()
                    .filter(s -> s.getSource() instanceof Db2PlanObjectReference)
                    .<Db2PlanObject>map(s -> {
                        Db2PlanObjectReference childObjRef = (Db2PlanObjectReference) s.getSource();
                        return objects.get(childObjRef);
                    }).toList();
        } else {
            return List.of();
        }
    }

    /**
     * Mirror of getInObjects: follows streams starting at the reference and keeps those whose
     * target is an object.
     */
    private List<Db2PlanObject> getOutObjects(AbstractDb2PlanReference reference) {
        List<Db2PlanStream> streams = streamsBySource.get(reference);
        if (streams != null) {
            return streams.stream()
                    .filter(s -> s.getTarget() instanceof Db2PlanObjectReference)
                    .<Db2PlanObject>map(s -> {
                        Db2PlanObjectReference childObjRef = (Db2PlanObjectReference) s.getTarget();
                        return objects.get(childObjRef);
                    }).toList();
        } else {
            return List.of();
        }
    }

    private List<Db2PlanArgument> getArguments(final Db2PlanOperator operator) {
        List<Db2PlanArgumentInfo> arguments = metadata.getArgumentsByOperator().get(operator.getId());
        if (arguments == null) {
            return List.of();
        }
        return arguments.stream().map(Db2PlanBuilder::toArgument).toList();
    }

    private static Db2PlanArgument toArgument(final Db2PlanArgumentInfo info) {
        return new Db2PlanArgument(info.getType(), info.getValue());
    }

    private List<Db2PlanStatement> getStatements() {
        // Keeps the metadata's statement order.
        return metadata.getStatements().stream()
                .map(this::toStatement).toList();
    }

    private Db2PlanStatement toStatement(final Db2PlanStatementInfo info) {
        return new Db2PlanStatement(
                info.getExplainId().getExplainLevel(),
                info.getStatementType(),
                formatStatement(info.getExplainId().getExplainLevel(), info.getStatementText()),
                info.getTotalCost(),
                info.getUpdatable(),
                info.getDeletable(),
                info.getQueryDegree());
    }

    /**
     * Only PLAN_SELECTION statements are formatted; all others are returned unchanged. The
     * formatted result keeps the raw text first, then a blank line, a heading and the formatted
     * text with dollar signs restored. Only the first format section is used: an empty section
     * list makes get(0) throw, and a null first section leaves the raw text.
     */
    private String formatStatement(final Db2PlanExplainLevel level, final String statement) {
        String result = statement;

        if (level == Db2PlanExplainLevel.PLAN_SELECTION) {
            String sql = hideIllegalCharacters(result);
            List<FormatSection> sections = sqlProcessor.format(sql);
            FormatSection section = sections.get(0);
            if (section != null) {
                result = String.format("%s\n\nFormatted for display:\n\n%s",
                        statement, restoreIllegalCharacters(section.getText()));
            }
        }

        return result;
    }

    /**
     * For "$$$" this gives "_0_$$$_0_".
     */
    private static String getUniqueString(final String value) {
        return String.format("_0_%s_0_", value);
    }

    /**
     * For example, "a$b" becomes "a_0_$$$_0_b", and restoreIllegalCharacters maps that back to
     * "a$b".
     */
    private static String hideIllegalCharacters(final String sql) {
        String result = sql;
        for (Map.Entry<String, String> entry : ILLEGAL_CHARACTERS.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Reverses hideIllegalCharacters by replacing each marker with its original character.
     */
    private static String restoreIllegalCharacters(final String sql) {
        String result = sql;
        for (Map.Entry<String, String> entry : ILLEGAL_CHARACTERS.entrySet()) {
            result = result.replace(entry.getValue(), entry.getKey());
        }
        return result;
    }
}
