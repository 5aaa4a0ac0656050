/*
 * Turns TOML text into a ProjectAction in two stages: toMap parses the text and deeply converts
 * tomlj tables and arrays into plain maps and lists, and toObject reads the sections of that map
 * into the model. Callers run toMap first and pass its result to toObject, because the section
 * readers cast values on the assumption of that shape. The general and job sections are required,
 * while schedule, trigger and environment become null when absent. Each job's steps list names
 * sibling keys in the job table that hold the step definitions.
 */
package com.quabevel.pro.action.common.core;

import static com.quabevel.pro.action.common.core.ProjectActionConstants.ASSET_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.COMMAND_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.CRON_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.DEPENDS_ON_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.DESCRIPTION_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.ENVIRONMENT_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.GENERAL_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.ID_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.JOB_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.MISFIRE_POLICY_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.NAME_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.PARAMETERS_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.SCHEDULE_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.STEPS_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.TIMEZONE_KEY;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.TRIGGER_SECTION;
import static com.quabevel.pro.action.common.core.ProjectActionConstants.TYPES_KEY;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.ProjectAction.EnvironmentSection;
import com.quabevel.pro.action.common.api.ProjectAction.GeneralSection;
import com.quabevel.pro.action.common.api.ProjectAction.Job;
import com.quabevel.pro.action.common.api.ProjectAction.Job.StepDefinition;
import com.quabevel.pro.action.common.api.ProjectAction.ScheduleSection;
import com.quabevel.pro.action.common.api.ProjectAction.TriggerSection;
import com.quabevel.pro.action.common.api.exception.ProjectActionException;
import com.quabevel.pro.common.utils.CollectorsUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;
import org.tomlj.TomlTable;

public final class ProjectActionParser {

    public static Map<String, Object> toMap(String toml) {
        TomlParseResult table = Toml.parse(toml);
        // Any syntax error aborts the whole read, and the text of the error list goes into the
        // message, so nothing partial is returned.
        if (table.hasErrors()) {
            throw new ProjectActionException("Project action reading error: " + table.errors().toString());
        } else {
            // TomlParseResult is itself a TomlTable, so the top level converts like any nested
            // table.
            return TomlTableConverter.toMapDeep(table);
        }
    }

    /**
     * Expects the nested map built by toMap; a section whose value is not a table fails its Map
     * cast with ClassCastException.
     */
    public static ProjectAction toObject(Map<String, Object> map) {
        var generalSection = getGeneralSection(map);
        var environmentSection = getEnvironmentSection(map);
        var scheduleSection = getScheduleSection(map);
        var triggerSection = getTriggerSection(map);
        var jobs = getJobs(map);

        return new ProjectAction(generalSection, scheduleSection, triggerSection, environmentSection, jobs);
    }

    @Nonnull
    private static GeneralSection getGeneralSection(Map<String, Object> map) {
        // The general table is required, because generalMap is dereferenced directly; a missing
        // name or description only leaves that field null.
        var generalMap = (Map<String, Object>) map.get(GENERAL_SECTION);
        return new GeneralSection((String) generalMap.get(NAME_KEY), (String) generalMap.get(DESCRIPTION_KEY));
    }

    private static ScheduleSection getScheduleSection(Map<String, Object> map) {
        var scheduleMap = (Map<String, Object>) map.get(SCHEDULE_SECTION);
        // Each key may be absent inside the schedule table, which leaves null in that record
        // field.
        return Objects.isNull(scheduleMap) ? null
                : new ScheduleSection((String) scheduleMap.get(CRON_KEY),
                (String) scheduleMap.get(MISFIRE_POLICY_KEY),
                (String) scheduleMap.get(TIMEZONE_KEY));
    }

    private static EnvironmentSection getEnvironmentSection(Map<String, Object> map) {
        var environmentSection = (Map<String, Object>) map.get(ENVIRONMENT_SECTION);
        return Objects.isNull(environmentSection) ? null : new EnvironmentSection((String) environmentSection.get(ID_KEY));
    }

    private static TriggerSection getTriggerSection(Map<String, Object> map) {
        var triggerMap = (Map<String, Object>) map.get(TRIGGER_SECTION);
        if (Objects.isNull(triggerMap)) {
            return null;
        }
        // The cast to List<String> is unchecked, so non-string entries fail only where they are
        // later read as strings.
        var types = (List<String>) triggerMap.get(TYPES_KEY);
        return new TriggerSection(types);
    }

    private static Map<String, Job> getJobs(Map<String, Object> map) {
        var jobSection = (Map<String, Object>) map.get(JOB_SECTION);
        // Each key under the job table is a job name; for example, [job.build] parses to job ->
        // {build -> {...}}. The HashMap from Collectors.toMap does not keep the file's job order.
        return jobSection.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> toJob((Map<String, Object>) e.getValue())));
    }

    private static Job toJob(Map<String, Object> map) {
        // steps is required; depends_on may be absent and then stays null, which the dependency
        // resolver and serializer both check for.
        List<String> steps = (List<String>) map.get(STEPS_KEY);
        List<String> dependsOn = (List<String>) map.get(DEPENDS_ON_KEY);
        // distinct lets a name appear twice in steps, e.g. ["lint", "test", "lint"], while still
        // building one definition per name; toMap would otherwise throw on the duplicate key. The
        // steps list itself keeps the repeats.
        Map<String, StepDefinition> stepDefinitions = steps.stream()
                .distinct()
                .collect(Collectors.toMap(Function.identity(), step -> toStepDefinition((Map<String, Object>) map.get(step))));

        return new Job(dependsOn, steps, stepDefinitions);
    }

    private static StepDefinition toStepDefinition(Map<String, Object> map) {
        // Any field missing from the step's inline table comes back as null.
        String command = (String) map.get(COMMAND_KEY);
        String asset = (String) map.get(ASSET_KEY);
        Map<String, String> parameters = (Map<String, String>) map.get(PARAMETERS_KEY);
        return new StepDefinition(command, asset, parameters);
    }

    private ProjectActionParser() {
    }

    /**
     * Converts tomlj structures recursively, so callers of toMap see only maps, lists and leaf
     * values such as String, Long or Boolean.
     */
    private static final class TomlTableConverter {

        private static Map<String, Object> toMapDeep(TomlTable table) {
            return table.entrySet().stream()
                    .collect(CollectorsUtil.toLinkedHashMap(Map.Entry::getKey, e -> toObjDeep(e.getValue())));
        }

        private static List<Object> toListDeep(TomlArray array) {
            // Stream.toList returns an unmodifiable list.
            return array.toList().stream().map(TomlTableConverter::toObjDeep).toList();
        }

        private static Object toObjDeep(Object val) {
            if (val instanceof TomlTable tt) {
                return toMapDeep(tt);
            }
            if (val instanceof TomlArray ta) {
                return toListDeep(ta);
            }
            // Any other value, such as a string, number, boolean or date, passes through
            // unchanged.
            return val;
        }
    }
}
