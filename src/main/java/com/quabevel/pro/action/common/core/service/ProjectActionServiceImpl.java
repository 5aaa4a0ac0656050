package com.quabevel.pro.action.common.core.service;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.ProjectActionService;
import com.quabevel.pro.action.common.api.exception.ProjectActionException;
import com.quabevel.pro.action.common.api.exception.ProjectActionScheduleException;
import com.quabevel.pro.action.common.api.exception.ProjectActionTriggerException;
import com.quabevel.pro.action.common.core.ProjectActionParser;
import com.quabevel.pro.action.common.core.ProjectActionSerializer;
import com.quabevel.pro.action.common.core.validation.ProjectActionJobDependencyValidator;
import com.quabevel.pro.action.common.core.validation.ProjectActionValidator;
import com.quabevel.pro.action.common.core.validation.environment.EnvironmentValidator;
import com.quabevel.pro.action.common.core.validation.schedule.ScheduleValidator;
import com.quabevel.pro.action.common.core.validation.trigger.TriggerValidator;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/**
 * Validates action TOML and converts between text and ProjectAction. The injected validators are
 * applied to the schedule, trigger and environment sections.
 */
public class ProjectActionServiceImpl implements ProjectActionService {

  private final Set<ScheduleValidator> scheduleValidatorSet;
  private final Set<TriggerValidator> triggerValidatorSet;
  private final Set<EnvironmentValidator> environmentValidatorSet;

  @Inject
  public ProjectActionServiceImpl(
    Set<ScheduleValidator> scheduleValidatorSet,
    Set<TriggerValidator> triggerValidatorSet,
    Set<EnvironmentValidator> environmentValidatorSet
  ) {
    // Immutable copies, so later changes to the injected sets have no effect here. Set.copyOf
    // throws if a set is null or holds a null element.
    this.scheduleValidatorSet = Set.copyOf(scheduleValidatorSet);
    this.triggerValidatorSet = Set.copyOf(triggerValidatorSet);
    this.environmentValidatorSet = Set.copyOf(environmentValidatorSet);
  }

  @Override
  public String serialize(ProjectAction action) {
    return new ProjectActionSerializer().serialize(action);
  }

  /**
   * Validates the given TOML text. Does nothing if the text is null.
   * Otherwise the text is parsed and structurally validated, then job dependencies
   * are checked and the schedule, trigger and environment sections, when present,
   * are passed to the registered validators.
   *
   * @param id                          the ID passed to the environment validators.
   * @param toml                        the TOML text representing the action configuration.
   * @param environmentsByActionId      a function that retrieves environments associated with a certain action ID based on the given ID value.
   * @throws RuntimeException if the parsed content does not conform to the expected schema or structure.
   */
  @Override
  public void validate(String id, String toml, Function<String, Set<String>> environmentsByActionId) {
    if (Objects.isNull(toml)) {
      return;
    }

    // Structural checks run inside deserialize, so a malformed map is rejected before job
    // dependencies or the section validators see it.
    ProjectAction projectAction = deserialize(toml);

    // Runs before the section validators, so a dependency error is reported even when schedule or
    // trigger values would also fail.
    ProjectActionJobDependencyValidator.validateJobDependencies(projectAction);

    if (Objects.nonNull(projectAction.getSchedule())) {
      scheduleValidatorSet.forEach(v -> v.validate(projectAction.getSchedule()));
    }

    if (Objects.nonNull(projectAction.getTrigger())) {
      triggerValidatorSet.forEach(v -> v.validate(projectAction.getTrigger()));
    }

    if (Objects.nonNull(projectAction.getEnvironment())) {
      // The id and the lookup function are passed unchanged; this class never calls the function.
      environmentValidatorSet.forEach(v -> v.validate(id, projectAction.getEnvironment(), environmentsByActionId));
    }
  }

  @Override
  public ProjectAction deserialize(String toml) {
    return ProjectActionParser.toObject(parseAndValidate(toml));
  }

  private static Map<String, Object> parseAndValidate(String actionText) {

    Map<String, Object> actionMap = ProjectActionParser.toMap(actionText);

    // The validator has already wrapped schedule and trigger failures in their own exception
    // types. Here each is rewrapped in the same type with a prefix, so callers can still catch by
    // section. The subtype catches must precede the ProjectActionException catch, or they would be
    // unreachable.
    try {
      ProjectActionValidator.validateProjectActionMap(actionMap);
    } catch (ProjectActionScheduleException e) {
      throw new ProjectActionScheduleException("Project action schedule error: " + e.getMessage(), e);
    } catch (ProjectActionTriggerException e) {
      throw new ProjectActionTriggerException("Project action trigger error: " + e.getMessage(), e);
    } catch (ProjectActionException e) {
      throw new ProjectActionException("Project action reading error: " + e.getMessage(), e);
    }

    return actionMap;
  }
}
