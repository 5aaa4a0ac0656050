package com.quabevel.pro.db2.explainplan.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanArgumentType;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanBoolean;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanCost;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanExplainLevel;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanOperatorType;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanStatementType;
import com.quabevel.pro.db2.explainplan.info.Db2PlanMetadata;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanOperatorCosts;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanSourceInfo;
import com.quabevel.pro.db2.explainplan.info.auxiliary.stream.Db2PlanOperatorReference;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanArgumentInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanOperatorInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStatementInfo;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanStreamInfo;
import com.quabevel.pro.db2.explainplan.view.Db2PlanViewBuilder;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class Db2PlanBuilderTest {
    private static final Db2PlanExplainId EXPLAIN_ID = new Db2PlanExplainId(
            new Db2PlanSourceInfo("SQLC2P31", "NULLID", ""), Db2PlanExplainLevel.ORIGINAL_TEXT, 1, 1);

    private static Db2PlanOperatorInfo operator(final int id, final String type, final double totalCost) {
        return new Db2PlanOperatorInfo(EXPLAIN_ID, id, Db2PlanOperatorType.getExistingValue(type),
                new Db2PlanOperatorCosts(totalCost, Map.of(Db2PlanCost.IO, 2.0)), 1.0);
    }

    @Test
    void explainRowsBecomeAnOperatorTreeAndItsText() {
        final Db2PlanMetadata metadata = new Db2PlanMetadata(
                null,
                List.of(new Db2PlanStatementInfo(EXPLAIN_ID, 1, "", Db2PlanStatementType.SELECT, Db2PlanBoolean.NO,
                        Db2PlanBoolean.NO, 7.5, "SELECT * FROM SALES", 1)),
                List.of(new Db2PlanStreamInfo(EXPLAIN_ID, 1, new Db2PlanOperatorReference(2), new Db2PlanOperatorReference(1),
                        100.0, 3, null, null, null, null, null)),
                // Operators come ordered by id, as the reader's query returns them.
                List.of(operator(1, "RETURN", 7.5), operator(2, "TBSCAN", 7.0)),
                List.of(),
                Map.of(),
                Map.of(2, List.of(new Db2PlanArgumentInfo(EXPLAIN_ID, 2, Db2PlanArgumentType.getValue("BLDLEVEL"), "s2301"))),
                Map.of());

        final Db2Plan plan = new Db2PlanBuilder(metadata, null).buildPlan();

        final Db2PlanOperatorNode root = plan.getRootOperator();
        assertEquals(Db2PlanOperatorType.RESULT, root.getOperator().getType());
        assertEquals(1, root.getChildOperatorNodes().size());
        final Db2PlanOperatorNode scan = root.getChildOperatorNodes().get(0);
        assertEquals(Db2PlanOperatorType.TABLE_SCAN, scan.getOperator().getType());
        assertEquals("s2301", scan.getArguments().get(0).getValue());
        assertTrue(scan.getChildOperatorNodes().isEmpty());

        final String text = Db2PlanViewBuilder.showPlan(plan);
        assertTrue(text.indexOf("Result") < text.indexOf("Table scan"), text);
        assertTrue(text.contains("SELECT * FROM SALES"), text);
    }

    @Test
    void unknownOperatorCodeIsReportedByName() {
        final QuabevelRuntimeException error = assertThrows(QuabevelRuntimeException.class,
                () -> Db2PlanOperatorType.getExistingValue("NOSUCHOP"));
        assertTrue(error.getMessage().contains("NOSUCHOP"), error.getMessage());
    }
}
