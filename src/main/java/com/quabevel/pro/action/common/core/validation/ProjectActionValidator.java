/*
 * Checks the raw map built from an action's TOML before it becomes a ProjectAction, and throws on
 * the first rule that is broken. Sections are checked in the order schedule, trigger, general,
 * environment, job. Schedule and trigger failures are rethrown as their own exception types, while
 * the other sections throw ProjectActionException. Every rule goes through the check helper with a
 * predicate and a message, so the message text is what tells callers which rule failed.
 */
package com.quabevel.pro.action.common.core.validation;

import com.quabevel.pro.action.common.api.exception.ProjectActionException;
import com.quabevel.pro.action.common.api.exception.ProjectActionScheduleException;
import com.quabevel.pro.action.common.api.exception.ProjectActionTriggerException;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * This class is responsible for validating the structure of the ProjectAction object
 * represented as a canonical TOML map.
 * It performs scoped validation on each top-level section like schedule, trigger, jobs, etc.
 */
@SuppressWarnings("OverlyComplexClass")
public final class ProjectActionValidator {

  public static void validateProjectActionMap(Map<String, Object> actionMap) {
    try {
      // The broad catch turns any failure here, including the ProjectActionException thrown by
      // check, into a ProjectActionScheduleException with the same message, so callers can tell
      // schedule errors apart. The trigger block does the same with ProjectActionTriggerException.
      validateScheduleSection(actionMap);
    } catch (Exception e) {
      throw new ProjectActionScheduleException(e.getMessage(), e);
    }
    try {
      validateTriggerSection(actionMap);
    } catch (Exception e) {
      throw new ProjectActionTriggerException(e.getMessage(), e);
    }
    validateGeneralSection(actionMap);
    validateEnvironmentSection(actionMap);
    validateJobSection(actionMap);
  }

  private static void validateGeneralSection(Map<String, Object> actionMap) {
    var general = actionMap.get("general");
    check(nonNull(), general, "Action 'general' section is missing");
    check(isMap(), general, "Action 'general' is not a section");

    // This cast relies on the isMap check just above having passed. Every cast in this class
    // follows such a check.
    Map<String, Object> generalMap = (Map<String, Object>) general;
    var name = generalMap.get("name");
    check(nonNull(), name, "Action name is missing");
    check(isString(), name, "Action name is not a string");
    checkNonBlank((String) name, "Action name is blank");

    var description = generalMap.get("description");
    if (Objects.nonNull(description)) {
      check(isString(), description, "Action description is not a string");
    }
  }

  private static void validateScheduleSection(Map<String, Object> actionMap) {
    var schedule = actionMap.get("schedule");
    if (Objects.isNull(schedule)) {
      return;
    }

    check(isMap(), schedule, "Action 'schedule' is not a section");
    Map<String, Object> scheduleMap = (Map<String, Object>) schedule;

    var cron = scheduleMap.get("cron");
    // cron has no separate nonNull check: a missing key yields null, which isString rejects, so a
    // schedule without cron fails with the "not a string" message. misfire_policy is required in
    // the same way, while timezone is checked only when it is present.
    check(isString(), cron, "Action cron expression is not a string");
    checkNonBlank((String) cron, "Action cron expression is blank");

    var misfirePolicy = scheduleMap.get("misfire_policy");
    check(isString(), misfirePolicy, "Action misfire_policy is not a string");
    checkNonBlank((String) misfirePolicy, "Action misfire_policy is blank");

    var timezone = scheduleMap.get("timezone");
    if (Objects.nonNull(timezone)) {
      check(isString(), timezone, "Action timezone is not a string");
      checkNonBlank((String) timezone, "Action timezone is blank");
    }
  }

  private static void validateTriggerSection(Map<String, Object> actionMap) {
    var trigger = actionMap.get("trigger");
    if (Objects.isNull(trigger)) {
      return;
    }

    check(isMap(), trigger, "Action 'trigger' is not a section");
    Map<String, Object> triggerMap = (Map<String, Object>) trigger;

    var types = triggerMap.get("types");
    // nonNull runs before isArray so that an absent key gets the "required" message rather than
    // "must be an array".
    check(nonNull(), types, "Trigger 'types' is required when [trigger] section is present");
    check(isArray(), types, "Trigger 'types' must be an array");

    List<Object> typesList = (List<Object>) types;
    checkNonEmpty(typesList, "Trigger 'types' must contain at least one type");

    typesList.forEach(type -> {
      check(isString(), type, "Trigger type must be a string");
      checkNonBlank((String) type, "Trigger type must not be blank");
    });
  }

  private static void validateEnvironmentSection(Map<String, Object> actionMap) {
    var environment = actionMap.get("environment");
    if (Objects.isNull(environment)) {
      return;
    }

    check(isMap(), environment, "Action 'environments' is not a section");

    Map<String, Object> environmentMap = (Map<String, Object>) environment;
    var id = environmentMap.get("id");
    check(nonNull(), id, "Environment 'id' is missing");
    check(isString(), id, "Environment 'id' value is not a string");
    checkNonBlank((String) id, "Environment 'id' is blank");
  }

  private static void validateJobSection(Map<String, Object> actionMap) {
    // The job section is mandatory, unlike schedule, trigger and environment, which are skipped
    // when absent. Each key under it is a job name, and each value must itself be a table.
    var job = actionMap.get("job");
    check(nonNull(), job, "Action should contain at least one job");
    check(isMap(), job, "Action 'job' is not a section");

    Map<String, Object> jobMap = (Map<String, Object>) job;
    for (Map.Entry<String, Object> entry : jobMap.entrySet()) {
      validateJob(entry);
    }
  }

  private static void validateJob(Map.Entry<String, Object> entry) {
    var key = entry.getKey();
    checkNonBlank(key, "Job name is blank");

    var value = entry.getValue();
    check(isMap(), value, "Job '%s' value is not a section".formatted(key));

    Map<String, Object> valueMap = (Map<String, Object>) value;
    // Within one job table, 'steps' lists names, and each name must also be a key of that same
    // table holding the step's section. For example, steps = ["build"] needs a build table
    // containing command and asset.
    var steps = valueMap.get("steps");
    check(nonNull(), steps, "Job '%s' should contain 'steps'".formatted(key));
    check(isArray(), steps, "'steps' should be an array");

    validateSteps(valueMap, (List<Object>) steps);

    validateDependsOn(key, valueMap);
  }

  private static void validateDependsOn(String key, Map<String, Object> valueMap) {
    var dependsOn = valueMap.get("depends_on");

    if (Objects.isNull(dependsOn)) {
      return;
    }

    // Only the shape of depends_on is checked here. Whether the named jobs exist, refer to
    // themselves or form a cycle is checked by ProjectActionJobDependencyValidator on the parsed
    // action.
    check(isArray(), dependsOn, "Job '%s' 'depends_on' is not array".formatted(key));
    List<Object> dependsOnArray = (List<Object>) dependsOn;

    checkNonEmpty(dependsOnArray, "Job '%s' 'depends_on' should contain at least one job".formatted(key));

    dependsOnArray.forEach(dependency -> {
      check(isString(), dependency, "Job '%s' 'depends_on' should contain only strings".formatted(key));
      checkNonBlank((String) dependency, "Job '%s' 'depends_on' should not contain blank values".formatted(key));
    });
  }

  private static void validateSteps(Map<String, Object> jobMap, List<Object> steps) {
    checkNonEmpty(steps, "'steps' should contain at least one step");
    // Because of distinct, a step listed twice, such as ["a", "a"], is validated once and is not
    // rejected as a duplicate. isString runs before the lookup, so a non-string entry fails with
    // its own message.
    steps.stream().distinct().forEach(step -> {
      check(isString(), step, "Step in 'steps' should be string");

      var value = jobMap.get(step);
      check(nonNull(), value, "Job should contain step '%s'".formatted(step));
      check(isMap(), value, "Step '%s' value is not a section".formatted(step));

      Map<String, Object> stepMap = (Map<String, Object>) value;

      var command = stepMap.get("command");
      check(nonNull(), command, "Step '%s' should contain 'command'".formatted(step));
      check(isString(), command, "Step '%s' command is not a string".formatted(step));
      checkNonBlank((String) command, "Step '%s' command is blank".formatted(step));

      var asset = stepMap.get("asset");
      check(nonNull(), asset, "Step '%s' should contain 'asset'".formatted(step));
      check(isString(), asset, "Step '%s' asset is not a string".formatted(step));
      checkNonBlank((String) asset, "Step '%s' asset is blank".formatted(step));

      var parameters = stepMap.get("parameters");
      if (Objects.nonNull(parameters)) {
        validateParameters(step, parameters);
      }
    });
  }

  /**
   * Throws ProjectActionException with the given message when the predicate is false. The helpers
   * below only supply predicates to this method.
   */
  private static <T> void check(Predicate<T> predicate, T target, String message) {
    if (!predicate.test(target)) {
      throw new ProjectActionException(message);
    }
  }

  /**
   * null counts as blank, so an absent value reports the blank message instead of failing inside
   * isBlank.
   */
  private static void checkNonBlank(String target, String message) {
    check(t -> t != null && !t.isBlank(), target, message);
  }

  private static void checkNonEmpty(List<Object> target, String message) {
    check(t -> t != null && !t.isEmpty(), target, message);
  }

  /**
   * Parameters are optional, but when present they must map non-blank string keys to non-blank
   * string values. A number or boolean value is rejected as not a string.
   */
  private static void validateParameters(Object step, Object parameters) {
    check(isMap(), parameters, "Step '%s' parameters is not a section".formatted(step));

    Map<Object, Object> parametersMap = (Map<Object, Object>) parameters;
    parametersMap.forEach((key, value) -> validateParameter(step, key, value));
  }

  private static void validateParameter(Object step, Object key, Object value) {
    check(nonNull(), key, "Step '%s' should contain parameter key".formatted(step));
    check(isString(), key, "Step '%s' parameter key is not a string".formatted(step));
    checkNonBlank((String) key, "Step '%s' parameter key is blank".formatted(step));

    check(nonNull(), value, "Step '%s' parameter '%s' should contain value".formatted(step, key));
    check(isString(), value, "Step '%s' parameter '%s' value is not a string".formatted(step, key));
    checkNonBlank((String) value, "Step '%s' parameter '%s' value is blank".formatted(step, key));
  }

  private static Predicate<Object> nonNull() {
    return Objects::nonNull;
  }

  private static Predicate<Object> isString() {
    return String.class::isInstance;
  }

  private static Predicate<Object> isMap() {
    return Map.class::isInstance;
  }

  /**
   * Arrays are expected as List instances. Any List passes here, and the callers check the element
   * types.
   */
  private static Predicate<Object> isArray() {
    return List.class::isInstance;
  }

  private ProjectActionValidator() {
  }
}
