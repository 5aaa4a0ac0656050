package com.quabevel.pro.db2.explainplan.builder;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanOperatorType;

import org.junit.jupiter.api.Test;

/** The plan's reading and building run in Db2PlatformTest; here the error for an operator the plan can't show. */
class Db2PlanBuilderTest {
    @Test
    void unknownOperatorCodeIsReportedByName() {
        final QuabevelRuntimeException error = assertThrows(QuabevelRuntimeException.class,
                () -> Db2PlanOperatorType.getExistingValue("NOSUCHOP"));
        assertTrue(error.getMessage().contains("NOSUCHOP"), error.getMessage());
    }
}
