/*
 * Parses one explain-plan line into node type, node info, partition counts and assigned bytes. The
 * constructor picks an operator for the line, then asks the operator's matcher for a capture-group
 * id for each field. A null id yields null for that field; otherwise the operator's regex is run
 * on the line and the group is trimmed. The non-null partition and byte values then feed both an
 * estimates container and an ordered details map. Those two must be built after the detail fields
 * are set, as the constructor does.
 */
package com.quabevel.pro.platform.iceberg.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import lombok.Getter;

/**
 * Extracts details from the Iceberg Snowflake explain plan Lines
 */
public class IcebergDetailsExtractor {
    /**
     * These strings are the keys of the details map and the titles passed to the parser exception
     * when a line does not match.
     */
    public static final String NODE_TYPE_KEY = "Node Type";
    public static final String NODE_INFO_KEY = "Node Info";
    public static final String NODE_PARTITIONS_TOTAL_KEY = "Total Partitions";
    public static final String NODE_PARTITIONS_ASSIGNED_KEY = "Assigned Partitions";
    public static final String NODE_BYTES_ASSIGNED_KEY = "Assigned Bytes";

    @Getter
    private final String line;
    @Getter
    private final IcebergExplainPlanOperator operator;
    @Getter
    private final String typeDetail;
    @Getter
    private final String infoDetail;
    @Getter
    private final String totalPartitionsDetail;
    @Getter
    private final String assignedPartitionsDetail;
    @Getter
    private final String assignedBytesDetail;
    @Getter
    private final IcebergNodeEstimatesContainer estimatesContainer;
    @Getter
    private final Map<String, String> details;

    public IcebergDetailsExtractor(String line) {
        this.line = line;
        this.operator = IcebergExplainPlanOperator.from(line);
        this.typeDetail = extract(operator.getMatcher().getNodeTypeGroupId(), NODE_TYPE_KEY);
        String info = extract(operator.getMatcher().getNodeInfoGroupId(), NODE_INFO_KEY);
        // Info is the only field normalised to an empty string; the others stay null when absent.
        this.infoDetail = Objects.isNull(info) ? "" : info;
        this.totalPartitionsDetail = extract(operator.getMatcher().getPartitionTotalGroupId(), NODE_PARTITIONS_TOTAL_KEY);
        this.assignedPartitionsDetail = extract(operator.getMatcher().getPartitionsAssignedGroupId(), NODE_PARTITIONS_ASSIGNED_KEY);
        this.assignedBytesDetail = extract(operator.getMatcher().getBytesAssignedGroupId(), NODE_BYTES_ASSIGNED_KEY);
        this.estimatesContainer = extractEstimatesContainer();
        this.details = extractDetails();
    }

    /**
     * There are three outcomes: a null group id gives null, a regex with no match throws
     * QuabevelExplainPlanParserException naming the field and line, and a matched group that did
     * not take part gives null.
     */
    private String extract(Integer groupId, String title) {
        if (Objects.isNull(groupId)) {
            return null;
        }
        // Each call creates a fresh matcher, so every field is read from the first match in the
        // line.
        Matcher matcher = operator.getParser().matcher(line);
        if (matcher.find()) {
            String value = matcher.group(groupId);
            return Objects.isNull(value) ? null : value.trim();
        }
        throw new QuabevelExplainPlanParserException(title, line);

    }

    private IcebergNodeEstimatesContainer extractEstimatesContainer() {
        ArrayList<QueryPlanNodeEstimate> estimateList = new ArrayList<>();
        // Estimates are added in a fixed order (assigned partitions, total partitions, assigned
        // bytes), and absent values are skipped.
        if (Objects.nonNull(assignedPartitionsDetail)) {
            estimateList.add(new QueryPlanNodeEstimate(IcebergNodeEstimateType.PARTITIONS_ASSIGNED,
                    assignedPartitionsDetail));
        }
        if (Objects.nonNull(totalPartitionsDetail)) {
            estimateList.add(new QueryPlanNodeEstimate(IcebergNodeEstimateType.PARTITIONS_TOTAL, totalPartitionsDetail));
        }
        if (Objects.nonNull(assignedBytesDetail)) {
            estimateList.add(new QueryPlanNodeEstimate(IcebergNodeEstimateType.BYTES_ASSIGNED, assignedBytesDetail));
        }
        return new IcebergNodeEstimatesContainer(estimateList, false, false);
    }

    private Map<String, String> extractDetails() {
        // LinkedHashMap keeps insertion order, so readers of the map see the node entry first,
        // then assigned partitions, total partitions and assigned bytes, with absent ones left
        // out.
        LinkedHashMap<String, String> detailMap = new LinkedHashMap<>();
        detailMap.put(NODE_INFO_KEY, typeDetail);
        if (Objects.nonNull(assignedPartitionsDetail)) {
            detailMap.put(NODE_PARTITIONS_ASSIGNED_KEY, assignedPartitionsDetail);
        }
        if (Objects.nonNull(totalPartitionsDetail)) {
            detailMap.put(NODE_PARTITIONS_TOTAL_KEY, totalPartitionsDetail);
        }
        if (Objects.nonNull(assignedBytesDetail)) {
            detailMap.put(NODE_BYTES_ASSIGNED_KEY, assignedBytesDetail);
        }
        return detailMap;
    }
}
