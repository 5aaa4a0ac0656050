/*
 * Shared message texts; the explain-plan text is the message of the exception thrown by
 * SqlProcessor's default getExplainPlanTransformations.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

/**
 * Contains common messages.
 */
public final class Messages {
    private Messages() {
    }

    public static final String SCRIPT_IS_EMPTY = "Script is empty";

    public static final String EXPLAINING_PLANS_IS_NOT_YET_SUPPORTED_FOR_THE_PLATFORM = "Explaining plans is not yet supported for the platform.";
}
