package com.quabevel.pro.lsp.core.textservice.linter;

import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.user.api.UserClientService;
import com.cynerix.treesitter.lab.linter.TsLinter;
import com.cynerix.treesitter.lab.linter.TsLinterConfigUtils;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinterConfigGlobalStore {

  private static final Logger log = LoggerFactory.getLogger(LinterConfigGlobalStore.class);

  /**
   * Both fields are null only for UNDEFINED; any other instance carries the source text and a
   * parsed linter.
   */
  public record UserGlobalLinterConfig(@Nullable String config,
                                       @Nullable TsLinter linter) {

    /**
     * Compared by identity, so only this instance means absent or unparsable.
     */
    static final UserGlobalLinterConfig UNDEFINED = new UserGlobalLinterConfig(null, null);
  }

  private final LinterConfigPreference linterConfigPreference;
  private final UserClientService userService;
  private final EventPublisher eventPublisher;

  /**
   * Null means not yet computed; UNDEFINED means computed but empty or invalid.
   */
  private final AtomicReference<UserGlobalLinterConfig> systemConfig;
  private final Map<String, UserGlobalLinterConfig> userConfigs;

  @Inject
  public LinterConfigGlobalStore(final LinterConfigPreference linterConfigPreference,
                                 final UserClientService userService,
                                 final EventPublisher eventPublisher) {
    this.linterConfigPreference = linterConfigPreference;
    this.userService = userService;
    this.eventPublisher = eventPublisher;
    this.systemConfig = new AtomicReference<>();
    this.userConfigs = new ConcurrentHashMap<>();
  }

  /**
   * Merges the system linter config and user linter config with the defaults
   * returns the system linter if it exists
   * otherwise returns the user linter if it exists
   * otherwise returns null.
   *
   * @return linter config configured in preferences or null if it doesn't exists or fails to parse into !null
   */
  @Nullable
  public TsLinter getGlobalLinterForCurrentUser() {
    // The pattern's placeholder is filled with the current user id, or null when none is set.
    logDebug("{}: getGlobalLinterForCurrentUser");
    final UserGlobalLinterConfig systemGlobalLinterConfig = getSystemGlobalConfig();
    // A defined system config always overrides any per-user config.
    if (systemGlobalLinterConfig != UserGlobalLinterConfig.UNDEFINED) {
      logDebug("getGlobalLinterForCurrentUser / use systemGlobalLinterConfig");
      return systemGlobalLinterConfig.linter();
    } else {
      final UserGlobalLinterConfig userGlobalConfig = getUserGlobalConfig(userService.existingCurrentUserId());
      if (userGlobalConfig != UserGlobalLinterConfig.UNDEFINED) {
        logDebug("{}: getGlobalLinterForCurrentUser / use userGlobalConfig");
        return userGlobalConfig.linter();
      }
      return null;
    }
  }

  /**
   * Parses the system linter config into the !null object or returns null if it doesn't exist or parses into null
   *
   * @return the System linter config from preferences or null if it doesn't exists or fails to parse into !null
   */
  @Nullable
  public String getGlobalLinterConfigForSystem() {
    return getSystemGlobalConfig().config();
  }

  /**
   * Parses the User current user linter config into the !null object
   * or returns null if it doesn't exist or parses into null
   *
   * @return the User linter config from preferences or null if it doesn't exists or fails to parse into !null
   */
  @Nullable
  public String getGlobalLinterConfigForCurrentUser() {
    return getUserGlobalConfig(userService.existingCurrentUserId()).config();
  }

  public void recomputeForUser(final String userId) {
    logDebug("{}: recomputeForUser");
    // Removing before recomputing forces a fresh read of preferences instead of the cached value.
    userConfigs.remove(userId);
    getUserGlobalConfig(userId);
    eventPublisher.publish(new LinterConfigTreeUpdatedEvent(userId));
  }

  public void recomputeSystem() {
    logDebug("{}: recomputeSystem");
    // Resetting to null makes the next read rebuild from preferences, then listeners are told the
    // tree changed.
    systemConfig.set(null);
    getSystemGlobalConfig();
    eventPublisher.publish(new LinterConfigTreeUpdatedEvent());
  }

  /*
   * PRIVATE PART
   */
  private UserGlobalLinterConfig getUserGlobalConfig(final String userId) {
    // Reading runs as that user so the preference lookup resolves their scope; the result,
    // including UNDEFINED, is cached until recomputeForUser.
    return userConfigs.computeIfAbsent(userId,
        u -> userService.doAs(u, () -> createLinterConfig(linterConfigPreference.getUserGlobalLinterConfig())));
  }

  private UserGlobalLinterConfig getSystemGlobalConfig() {
    UserGlobalLinterConfig result = systemConfig.get();

    if (result == null) {
      result = createLinterConfig(linterConfigPreference.getSystemGlobalLinterConfig());
      // If another thread stored a value first, that one is returned so all callers share a single
      // instance.
      return systemConfig.compareAndSet(null, result) ? result : systemConfig.get();
    }

    return result;
  }

  @Nonnull
  private static UserGlobalLinterConfig createLinterConfig(@Nullable final String linterConfigPreference) {
    // Blank or missing preferences and configs that fail to parse both become UNDEFINED.
    if (linterConfigPreference == null) {
      return UserGlobalLinterConfig.UNDEFINED;
    } else {
      final TsLinter globalConfig = createGlobalConfig(linterConfigPreference);
      if (globalConfig == null) {
        return UserGlobalLinterConfig.UNDEFINED;
      } else {
        return new UserGlobalLinterConfig(linterConfigPreference, globalConfig);
      }
    }
  }

  @Nullable
  private static TsLinter createGlobalConfig(final String globalLinterConfig) {
    // The preference text is layered over the default linter, so unspecified rules keep their
    // defaults.
    return TsLinterConfigUtils.override(TsLinterConfigUtils.DEFAULT_LINTER, globalLinterConfig, TsLinter.TsLinterType.GLOBAL);
  }

  private void logDebug(String format) {
    log.debug(format, userService.currentUserId().orElse(null));
  }
}
