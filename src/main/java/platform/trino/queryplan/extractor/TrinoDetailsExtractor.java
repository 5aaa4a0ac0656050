/*
 * Builds everything a caller needs to show one plan node, computing it all once in the
 * constructor: id and name, a multi-line info text, a raw text rendering, summed cost estimates
 * and an ordered detail map. Lombok's @Getter exposes each of these as a getter. The info, details
 * and estimate steps all read the node's descriptor and its list of estimate entries. For the
 * container, each estimate kind is summed across the entries; in the detail map the same values
 * are joined as text with "/". The raw text comes from TrinoJsonToTextConverter, with Jackson JSON
 * used when the converter throws.
 */
package platform.trino.queryplan.extractor;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.vavr.control.Try;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.queryplan.TrinoExplainPlanOperator;
import platform.trino.queryplan.TrinoNodeEstimatesContainer;
import platform.trino.queryplan.json.TrinoEstimatesRepresentation;
import platform.trino.queryplan.json.TrinoJsonToTextConverter;
import platform.trino.queryplan.json.TrinoNodeRepresentation;

@Getter
public class TrinoDetailsExtractor {

    private static final Logger log = LoggerFactory.getLogger(TrinoDetailsExtractor.class);

    private static final String PROPERTIES_SEPARATOR = "\n\n";
    private static final String NODE_TYPE_KEY = "Node Type";

    private static final String OUTPUT_SIZE_IN_BYTES = "Output Size In Bytes";
    private static final String CPU_COST = "CPU Cost";
    private static final String NETWORK_COST = "Network Cost";
    private static final String MEMORY_COST = "Memory Cost";
    private static final String OUTPUT_ROW_COUNT = "Output Row Count";

    private static final String TYPE = "Type";
    private static final String HASH = "Hash";
    private static final String PARTITIONING = "Partitioning";
    private static final String COLUMN_NAMES = "Column Names";
    private static final String KEYS = "Keys";
    private static final String ARGUMENTS = "Arguments";
    private static final String SOURCE_FRAGMENTS_IDS = "Source Fragments IDs";
    private static final String FILTER_PREDICATE = "Filter Predicate";
    private static final String TABLE = "Table";

    /**
     * A value of "[]" counts as absent; isValueValid checks it against the trimmed value.
     */
    private static final Set<String> INFO_VALUE_SKIP_SET = Set.of("[]");
    /**
     * These estimate strings are dropped before summing, so they neither count toward the total
     * nor fail parsing; the match is exact and not trimmed.
     */
    private static final Set<String> ESTIMATE_VALUE_SKIP_SET = Set.of("NaN", "?");

    private static final String INFO_TEMPLATE = "%s: %s";

    private static final String ESTIMATE_SEPARATOR = "/";

    private final TrinoNodeRepresentation node;
    private final ObjectMapper objectMapper;
    private final TrinoExplainPlanOperator operator;

    private final String idDetail;
    private final String typeDetail;
    private final String infoDetail;
    private final String rawDetail;
    private final TrinoNodeEstimatesContainer estimatesContainer;
    private final Map<String, String> details;

    public TrinoDetailsExtractor(TrinoNodeRepresentation node, ObjectMapper objectMapper) {
        this.node = node;
        this.objectMapper = objectMapper;
        operator = TrinoExplainPlanOperator.from(node);
        idDetail = node.id();
        typeDetail = node.name();
        infoDetail = extractInfo();
        rawDetail = createRaw(this.node, objectMapper);
        estimatesContainer = extractEstimatesContainer();
        // extractDetails puts typeDetail into the map, so it must run after typeDetail is
        // assigned.
        details = extractDetails();
    }

    private TrinoNodeEstimatesContainer extractEstimatesContainer() {
        return new TrinoNodeEstimatesContainer(
                extractTotal(CPU_COST, TrinoEstimatesRepresentation::cpuCost),
                extractTotal(OUTPUT_ROW_COUNT, TrinoEstimatesRepresentation::outputRowCount),
                extractTotal(OUTPUT_SIZE_IN_BYTES, TrinoEstimatesRepresentation::outputSizeInBytes),
                extractTotal(MEMORY_COST, TrinoEstimatesRepresentation::memoryCost),
                extractTotal(NETWORK_COST, TrinoEstimatesRepresentation::networkCost)
        );
    }

    /**
     * Parses each entry's value for one estimate kind and adds them up, starting from zero. For
     * example, cpuCost values "10", "NaN" and "2.5" give 12.5, and an empty estimates list gives
     * 0. A value that is not skipped and is not a number, such as "abc", throws
     * QuabevelExplainPlanParserException carrying the title and that value.
     */
    private BigDecimal extractTotal(String title, Function<TrinoEstimatesRepresentation, String> mapper) {
        return node.estimates()
                    .stream()
                    .map(mapper)
                    .filter(TrinoDetailsExtractor::isValidEstimateValue)
                    .map(value -> Try
                            .of(() -> new BigDecimal(value))
                            .getOrElseThrow(() -> new QuabevelExplainPlanParserException(title, value))
                    )
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static boolean isValidEstimateValue(String value) {
        return !ESTIMATE_VALUE_SKIP_SET.contains(value);
    }

    /**
     * Sections are separated by a blank line, in the order table, source fragments, filter,
     * columns, keys, arguments; if no field is valid the result is "".
     */
    private String extractInfo() {
        List<String> info = new ArrayList<>();
        addInfo(info, TABLE, node.descriptor().table());
        addInfo(info, SOURCE_FRAGMENTS_IDS, node.descriptor().sourceFragmentIds());
        addInfo(info, FILTER_PREDICATE, node.descriptor().filterPredicate());
        addInfo(info, COLUMN_NAMES, node.descriptor().columnNames());
        addInfo(info, KEYS, node.descriptor().keys());
        addInfo(info, ARGUMENTS, node.descriptor().arguments());
        return String.join(PROPERTIES_SEPARATOR, info);
    }

    private static void addInfo(List<String> info, String title, String value) {
        if (isValueValid(value)) {
            info.add(INFO_TEMPLATE.formatted(title, value));
        }
    }

    /**
     * The LinkedHashMap keeps insertion order, so the table is placed right after the node type.
     * The five estimate keys are always present, holding "" when there are no estimates, while
     * descriptor fields appear only when valid.
     */
    private Map<String, String> extractDetails() {
        LinkedHashMap<String, String> detailMap = new LinkedHashMap<>();
        detailMap.put(NODE_TYPE_KEY, typeDetail);
        addToDetailMap(detailMap, TABLE, node.descriptor().table());
        detailMap.put(MEMORY_COST, getEstimateDetails(TrinoEstimatesRepresentation::memoryCost));
        detailMap.put(OUTPUT_ROW_COUNT, getEstimateDetails(TrinoEstimatesRepresentation::outputRowCount));
        detailMap.put(NETWORK_COST, getEstimateDetails(TrinoEstimatesRepresentation::networkCost));
        detailMap.put(CPU_COST, getEstimateDetails(TrinoEstimatesRepresentation::cpuCost));
        detailMap.put(OUTPUT_SIZE_IN_BYTES, getEstimateDetails(TrinoEstimatesRepresentation::outputSizeInBytes));
        addToDetailMap(detailMap, TYPE, node.descriptor().type());
        addToDetailMap(detailMap, HASH, node.descriptor().hash());
        addToDetailMap(detailMap, PARTITIONING, node.descriptor().partitioning());
        addToDetailMap(detailMap, SOURCE_FRAGMENTS_IDS, node.descriptor().sourceFragmentIds());
        addToDetailMap(detailMap, FILTER_PREDICATE, node.descriptor().filterPredicate());
        return detailMap;
    }

    /**
     * Unlike extractTotal, nothing is skipped or parsed here: memoryCost values "100" and "NaN"
     * become "100/NaN".
     */
    private String getEstimateDetails(Function<TrinoEstimatesRepresentation, String> mapper) {
        return node.estimates()
                .stream()
                .map(mapper)
                .collect(Collectors.joining(ESTIMATE_SEPARATOR));
    }

    /**
     * A new converter is created on each call because the converter keeps tree-indentation state
     * between calls. Any failure in text conversion falls back to JSON, and a JSON failure is
     * wrapped in the parser exception.
     */
    public static String createRaw(TrinoNodeRepresentation node, ObjectMapper objectMapper) {
        var converter = new TrinoJsonToTextConverter();
        try {
            return converter.convert(node);
        } catch (Exception e) {
            try {
                return objectMapper.writeValueAsString(node);
            } catch (JsonProcessingException exception) {
                throw new QuabevelExplainPlanParserException(exception);
            }
        }
    }

    /**
     * For a map of fragments, any conversion failure returns the given defaultValue instead of
     * JSON.
     */
    public static String createRaw(Map<String, TrinoNodeRepresentation> map, String defaultValue) {
        var converter = new TrinoJsonToTextConverter();
        try {
            return converter.convert(map);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static void addToDetailMap(Map<String, String> details, String title, String value) {
        if (isValueValid(value)) {
            details.put(title, value);
        }
    }

    /**
     * Rejects null, blank and "[]" after trimming, so " [] " is rejected too.
     */
    private static boolean isValueValid(String value) {
        return Objects.nonNull(value) && !value.isBlank() && !INFO_VALUE_SKIP_SET.contains(value.trim());
    }

}
