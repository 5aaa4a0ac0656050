/*
 * Parses one line of a Snowflake text explain plan into a node type, node info, partition counts
 * and assigned bytes. The constructor first picks the operator for the line. It then runs that
 * operator's regex once per field, using the group ids that the operator's matcher supplies. The
 * partition and byte values feed both the estimates container and the ordered details map, so
 * those two are built last, after every field has been extracted.
 */
package platforms.snowflake.queryplan.extractor;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeEstimate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import platforms.snowflake.queryplan.SnowflakeExplainPlanOperator;
import platforms.snowflake.queryplan.SnowflakeNodeEstimateType;
import platforms.snowflake.queryplan.SnowflakeNodeEstimatesContainer;

public class SnowflakeDetailsExtractor {
    public static final String NODE_TYPE_KEY = "Node Type";
    public static final String NODE_INFO_KEY = "Node Info";
    public static final String NODE_PARTITIONS_TOTAL_KEY = "Total Partitions";
    public static final String NODE_PARTITIONS_ASSIGNED_KEY = "Assigned Partitions";
    public static final String NODE_BYTES_ASSIGNED_KEY = "Assigned Bytes";

    private final String line;
    private final SnowflakeExplainPlanOperator operator;
    private final String typeDetail;
    private final String infoDetail;
    private final String totalPartitionsDetail;
    private final String assignedPartitionsDetail;
    private final String assignedBytesDetail;
    private final SnowflakeNodeEstimatesContainer estimatesContainer;
    private final Map<String, String> details;

    public SnowflakeDetailsExtractor(final String line) {
        this.line = line;
        operator = SnowflakeExplainPlanOperator.from(line);
        typeDetail = extract(operator.getMatcher().getNodeTypeGroupId(), NODE_TYPE_KEY);
        final String info = extract(operator.getMatcher().getNodeInfoGroupId(), NODE_INFO_KEY);
        // Absent info becomes an empty string, so getInfoDetail never returns null, unlike the
        // other detail getters.
        infoDetail = Objects.isNull(info) ? "" : info;
        totalPartitionsDetail = extract(operator.getMatcher().getPartitionTotalGroupId(), NODE_PARTITIONS_TOTAL_KEY);
        assignedPartitionsDetail = extract(operator.getMatcher().getPartitionsAssignedGroupId(), NODE_PARTITIONS_ASSIGNED_KEY);
        assignedBytesDetail = extract(operator.getMatcher().getBytesAssignedGroupId(), NODE_BYTES_ASSIGNED_KEY);
        estimatesContainer = extractEstimatesContainer();
        details = extractDetails();
    }

    /**
     * A null group id means the operator defines no such field, and null is returned without
     * touching the line. A group that took no part in the match also yields null; any other value
     * is trimmed. A fresh matcher is created on each call, so the line is scanned once per
     * extracted field.
     */
    private String extract(final Integer groupId, final String title) {
        if (Objects.isNull(groupId)) {
            return null;
        }
        final Matcher matcher = operator.getParser().matcher(line);
        if (matcher.find()) {
            final String value = matcher.group(groupId);
            return Objects.isNull(value) ? null : value.trim();
        }
        // The operator's pattern found no match anywhere in the line, so the title names the field
        // being read when parsing failed.
        throw new QuabevelExplainPlanParserException(title, line);
    }

    /**
     * Estimates are appended in the order assigned partitions, total partitions, assigned bytes,
     * and absent values are skipped; for example, a line with only an assigned-bytes group gives a
     * one-element list.
     */
    private SnowflakeNodeEstimatesContainer extractEstimatesContainer() {
        final ArrayList<QueryPlanNodeEstimate> estimateList = new ArrayList<>();
        if (Objects.nonNull(assignedPartitionsDetail)) {
            estimateList.add(new QueryPlanNodeEstimate(SnowflakeNodeEstimateType.PARTITIONS_ASSIGNED, assignedPartitionsDetail));
        }
        if (Objects.nonNull(totalPartitionsDetail)) {
            estimateList.add(new QueryPlanNodeEstimate(SnowflakeNodeEstimateType.PARTITIONS_TOTAL, totalPartitionsDetail));
        }

        if (Objects.nonNull(assignedBytesDetail)) {
            estimateList.add(new QueryPlanNodeEstimate(SnowflakeNodeEstimateType.BYTES_ASSIGNED, assignedBytesDetail));
        }
        return new SnowflakeNodeEstimatesContainer(estimateList, false, false);
    }

    private Map<String, String> extractDetails() {
        // LinkedHashMap keeps insertion order, so callers see the node entry first, then assigned
        // partitions, total partitions and assigned bytes.
        final Map<String, String> result = new LinkedHashMap<>();
        // This entry is put unconditionally, so it is present even when typeDetail is null.
        result.put(NODE_INFO_KEY, typeDetail);
        if (Objects.nonNull(assignedPartitionsDetail)) {
            result.put(NODE_PARTITIONS_ASSIGNED_KEY, assignedPartitionsDetail);
        }
        if (Objects.nonNull(totalPartitionsDetail)) {
            result.put(NODE_PARTITIONS_TOTAL_KEY, totalPartitionsDetail);
        }
        if (Objects.nonNull(assignedBytesDetail)) {
            result.put(NODE_BYTES_ASSIGNED_KEY, assignedBytesDetail);
        }
        return result;
    }

    public String getLine() {
        return line;
    }

    public SnowflakeExplainPlanOperator getOperator() {
        return operator;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public String getTotalPartitionsDetail() {
        return totalPartitionsDetail;
    }

    public String getAssignedPartitionsDetail() {
        return assignedPartitionsDetail;
    }

    public String getAssignedBytesDetail() {
        return assignedBytesDetail;
    }

    public SnowflakeNodeEstimatesContainer getEstimatesContainer() {
        return estimatesContainer;
    }

    public Map<String, String> getDetails() {
        return details;
    }
}
