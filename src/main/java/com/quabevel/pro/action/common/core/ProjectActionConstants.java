/*
 * Section names and keys of the TOML project action format, shared by the parser and serializer so
 * both read and write the same names.
 */
package com.quabevel.pro.action.common.core;

public final class ProjectActionConstants {

    public static final String GENERAL_SECTION = "general";
    public static final String JOB_SECTION = "job";
    /**
     * Yields "job.", which the serializer puts before a job name to form a header like
     * [job.build].
     */
    public static final String JOB_SECTION_HEADER_PREFIX = JOB_SECTION + ".";
    public static final String SCHEDULE_SECTION = "schedule";
    public static final String TRIGGER_SECTION = "trigger";
    public static final String ENVIRONMENT_SECTION = "environment";

    /**
     * Keys inside sections: steps and depends_on are read from a job table, and command, asset and
     * parameters from a step table.
     */
    public static final String NAME_KEY = "name";
    public static final String DESCRIPTION_KEY = "description";
    public static final String CRON_KEY = "cron";
    public static final String MISFIRE_POLICY_KEY = "misfire_policy";
    public static final String TIMEZONE_KEY = "timezone";
    public static final String STEPS_KEY = "steps";
    public static final String DEPENDS_ON_KEY = "depends_on";
    public static final String COMMAND_KEY = "command";
    public static final String ASSET_KEY = "asset";
    public static final String PARAMETERS_KEY = "parameters";
    public static final String ID_KEY = "id";
    public static final String TYPES_KEY = "types";

    private ProjectActionConstants() {}
}
