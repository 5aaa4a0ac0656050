/*
 * Writes a ProjectAction back out as TOML text, appending sections to one StringBuilder in a fixed
 * order: general, then optional schedule and trigger, then one [job.name] section per job. The
 * builder is never reset, so a second serialize call on the same instance appends after the first
 * result and returns both. toString returns the text built so far, with surrounding whitespace
 * stripped. The TomlUtils helpers handle the formatting of headers, values and inline tables.
 */
package com.quabevel.pro.action.common.core;

import static com.quabevel.pro.action.common.core.ProjectActionConstants.ASSET_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.COMMAND_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.CRON_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.DEPENDS_ON_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.DESCRIPTION_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.GENERAL_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.JOB_SECTION_HEADER_PREFIX;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.MISFIRE_POLICY_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.NAME_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.SCHEDULE_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.STEPS_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.TIMEZONE_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.TRIGGER_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.TYPES_KEY;
import static com.quabevel.pro.common.utils.TomlUtils.appendKeyValueString;
import static com.quabevel.pro.common.utils.TomlUtils.appendKeyValuesString;
import static com.quabevel.pro.common.utils.TomlUtils.appendNL;
import static com.quabevel.pro.common.utils.TomlUtils.appendSectionHeader;
import static com.quabevel.pro.common.utils.TomlUtils.constructKeyValueString;
import static com.quabevel.pro.common.utils.TomlUtils.endInlineTable;
import static com.quabevel.pro.common.utils.TomlUtils.startInlineTable;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.ProjectAction.GeneralSection;
import com.quabevel.pro.action.common.api.ProjectAction.Job;
import com.quabevel.pro.action.common.api.ProjectAction.Job.StepDefinition;
import com.quabevel.pro.action.common.api.ProjectAction.ScheduleSection;
import com.quabevel.pro.action.common.api.ProjectAction.TriggerSection;

import java.util.Objects;

public final class ProjectActionSerializer {

    private final StringBuilder builder;

    public ProjectActionSerializer() {
        this.builder = new StringBuilder();
    }

    public String serialize(ProjectAction content) {
        serializeGeneral(content.getGeneral());
        // Schedule and trigger are left out entirely when null, which matches the parser returning
        // null for absent tables.
        if (Objects.nonNull(content.getSchedule())) {
            serializeSchedule(content.getSchedule());
        }
        if (Objects.nonNull(content.getTrigger())) {
            serializeTrigger(content.getTrigger());
        }

        // Jobs are written in the iteration order of the jobs map.
        content.getJobs().forEach(this::serializeJob);

        // Returning through toString strips the leading and trailing blank lines left by appendNL
        // calls.
        return this.toString();
    }

    @Override
    public String toString() {
        return builder.toString().strip();
    }

    private void serializeGeneral(GeneralSection general) {
        appendSectionHeader(builder, GENERAL_SECTION);
        appendKeyValueString(builder, NAME_KEY, general.name());
        appendKeyValueString(builder, DESCRIPTION_KEY, general.description());
        appendNL(builder);
    }

    private void serializeSchedule(ScheduleSection schedule) {
        // The leading appendNL separates this section from whatever was written before it.
        appendNL(builder);
        appendSectionHeader(builder, SCHEDULE_SECTION);
        appendKeyValueString(builder, CRON_KEY, schedule.cron());
        appendKeyValueString(builder, MISFIRE_POLICY_KEY, schedule.misfirePolicy());
        appendKeyValueString(builder, TIMEZONE_KEY, schedule.timezone());
        appendNL(builder);
    }

    private void serializeTrigger(TriggerSection trigger) {
        appendNL(builder);
        appendSectionHeader(builder, TRIGGER_SECTION);
        appendKeyValuesString(builder, TYPES_KEY, trigger.types());
        appendNL(builder);
    }

    private void serializeJob(String jobName, Job job) {
        appendNL(builder);
        appendJobSectionHeader(jobName);
        appendNL(builder);
        // depends_on is written only when present, so a job without dependencies reads back with
        // null dependsOn.
        if (Objects.nonNull(job.getDependsOn())) {
            appendKeyValuesString(builder, DEPENDS_ON_KEY, job.getDependsOn());
        }
        appendNL(builder);
        appendKeyValuesString(builder, STEPS_KEY, job.getSteps());
        // Step definitions follow the steps list as keys in the same job section, where the parser
        // looks them up by step name.
        job.getDefinitions().forEach(this::appendStepDefinition);
    }

    private void appendJobSectionHeader(String jobName) {
        // For example, job name build gives the header job.build, which the parser nests under the
        // job table.
        appendSectionHeader(builder, JOB_SECTION_HEADER_PREFIX.concat(jobName));
    }

    /**
     * Writes one line like lint = { command = ..., asset = ... }, with a comma between the two
     * pairs; only command and asset go into the inline table.
     */
    private void appendStepDefinition(String stepName, StepDefinition step) {
        appendNL(this.builder);
        this.builder.append(stepName).append(" = ");

        startInlineTable(this.builder);
        this.builder.append(constructKeyValueString(COMMAND_KEY, step.command()));
        this.builder.append(",");
        this.builder.append(constructKeyValueString(ASSET_KEY, step.asset()));
        endInlineTable(this.builder);
    }
}
