/*
 * Options for tree nodes, plus two ways to get fixed combinations of them: public EnumSet
 * constants for common mixes, and a lookup keyed by TreeEntityOptionsKey. The lookup map is built
 * once in the static initializer, which enumerates every on/off choice of all eight options and
 * stores an unmodifiable set for each. getTreeViewEntityOptionSet reads that map and throws when a
 * key has no entry, so callers get either a registered set or an exception, never null.
 */
package com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dbtree.Messages;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The static initializer below has one loop level and one key flag per constant, so a new constant
 * would appear in no set returned by the lookup unless the initializer adds it.
 */
public enum TreeEntityOption {
    EXPAND_BY_DEFAULT,
    TO_BE_LAZY_LOADED,
    CAN_BE_REFRESHED,
    CAN_NAVIGATE,
    SHOW_COUNT,
    UNNECESSARY,
    FQN,
    IS_CATEGORY;

    /**
     * Empty set that BaseTreeEntityView stores when it receives null or empty options.
     */
    public static final EnumSet<TreeEntityOption> NONE_SET = EnumSet.noneOf(TreeEntityOption.class);

    /**
     * Each constant holds exactly the options in its name; EnumSet iterates in declaration order,
     * so the order given to of(...) does not matter.
     */
    public static final EnumSet<TreeEntityOption> IS_CATEGORY_SET =
        EnumSet.of(IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_SET =
        EnumSet.of(TO_BE_LAZY_LOADED);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_IS_CATEGORY_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_SHOW_COUNT_IS_CATEGORY_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, SHOW_COUNT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_UNNECESSARY_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, UNNECESSARY);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_FQN_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, CAN_BE_REFRESHED, FQN);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, CAN_BE_REFRESHED);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_IS_CATEGORY_SET =
            EnumSet.of(TO_BE_LAZY_LOADED, CAN_BE_REFRESHED, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_EXPNAND_BY_DEFAULT_IS_CATEGORY_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, CAN_BE_REFRESHED, EXPAND_BY_DEFAULT, IS_CATEGORY );

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_UNNECESSARY_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, CAN_BE_REFRESHED, UNNECESSARY);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, CAN_BE_REFRESHED, SHOW_COUNT);

    public static final EnumSet<TreeEntityOption> TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET =
        EnumSet.of(TO_BE_LAZY_LOADED, CAN_BE_REFRESHED, SHOW_COUNT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_SET =
        EnumSet.of(CAN_BE_REFRESHED);

    public static final EnumSet<TreeEntityOption> FQN_SET =
        EnumSet.of(FQN);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_FQN_SET =
        EnumSet.of(CAN_BE_REFRESHED, FQN);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_IS_CATEGORY_SET =
        EnumSet.of(CAN_BE_REFRESHED, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_EXPAND_BY_DEFAULT_IS_CATEGORY_SET =
        EnumSet.of(CAN_BE_REFRESHED, EXPAND_BY_DEFAULT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_UNNECESSARY_SET =
        EnumSet.of(CAN_BE_REFRESHED, UNNECESSARY);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_SHOW_COUNT_SET =
        EnumSet.of(CAN_BE_REFRESHED, SHOW_COUNT);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_SHOW_COUNT_IS_CATEGORY_SET =
        EnumSet.of(CAN_BE_REFRESHED, SHOW_COUNT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> SHOW_COUNT_SET =
        EnumSet.of(SHOW_COUNT);

    public static final EnumSet<TreeEntityOption> SHOW_COUNT_IS_CATEGORY_SET =
        EnumSet.of(SHOW_COUNT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> SHOW_COUNT_UNNECESSARY_SET =
        EnumSet.of(SHOW_COUNT, UNNECESSARY);

    public static final EnumSet<TreeEntityOption> EXPAND_BY_DEFAULT_SET =
        EnumSet.of(EXPAND_BY_DEFAULT);

    public static final EnumSet<TreeEntityOption> EXPAND_BY_DEFAULT_IS_CATEGORY_SET =
        EnumSet.of(EXPAND_BY_DEFAULT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> EXPAND_BY_DEFAULT_SHOW_COUNT_SET =
        EnumSet.of(EXPAND_BY_DEFAULT, SHOW_COUNT);

    public static final EnumSet<TreeEntityOption> EXPAND_BY_DEFAULT_SHOW_COUNT_IS_CATEGORY_SET =
        EnumSet.of(EXPAND_BY_DEFAULT, SHOW_COUNT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_EXPAND_BY_DEFAULT_SHOW_COUNT_IS_CATEGORY_SET =
        EnumSet.of(CAN_BE_REFRESHED, EXPAND_BY_DEFAULT, SHOW_COUNT, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> EXPAND_BY_DEFAULT_SHOW_COUNT_IS_CATEGORY_UNNECESSARY_SET =
        EnumSet.of(EXPAND_BY_DEFAULT, SHOW_COUNT, IS_CATEGORY, UNNECESSARY);

    public static final EnumSet<TreeEntityOption> CAN_BE_REFRESHED_EXPAND_BY_DEFAULT_SHOW_COUNT_IS_CATEGORY_UNNECESSARY_SET =
        EnumSet.of(CAN_BE_REFRESHED, EXPAND_BY_DEFAULT, SHOW_COUNT, IS_CATEGORY, UNNECESSARY);

    public static final EnumSet<TreeEntityOption> EXPAND_BY_DEFAULT_SHOW_COUNT_UNNECESSARY_SET =
        EnumSet.of(EXPAND_BY_DEFAULT, SHOW_COUNT, UNNECESSARY);

    public static final EnumSet<TreeEntityOption> EXPAND_BY_DEFAULT_SHOW_COUNT_UNNECESSARY_IS_CATEGORY_SET =
        EnumSet.of(EXPAND_BY_DEFAULT, SHOW_COUNT, UNNECESSARY, IS_CATEGORY);

    public static final EnumSet<TreeEntityOption> CAN_NAVIGATE_SET =
        EnumSet.of(CAN_NAVIGATE);


    /**
     * Filled once while the enum class initializes and not changed afterwards, since it holds an
     * unmodifiable copy; every read goes through getTreeViewEntityOptionSet.
     */
    private static final Map<TreeEntityOptionsKey, Set<TreeEntityOption>> optionSets;

    /**
     * @param key The instance of <code>TreeEntityOptionsKey</code> whose option set is required.
     * @return Underlying enum elements set of the according configuration.
     */
    public static Set<TreeEntityOption> getTreeViewEntityOptionSet(TreeEntityOptionsKey key) {
        // Returned sets are unmodifiable Set.copyOf results, not EnumSet instances like the
        // constants above, so callers cannot add options to them. A key equal to no registered
        // entry raises QuabevelRuntimeException with a message built from that key instead of
        // returning null.
        Set<TreeEntityOption> set = optionSets.get(key);
        if (set == null) {
            throw new QuabevelRuntimeException(Messages.getTreeNodeOptionSetIsNotRegisteredMessage(key));
        }

        return set;
    }

    static {
        // Java initializes static members in textual order after the enum constants, so by the
        // time this runs every constant and option set above already exists.
        optionSets = initializeOptionSets();
    }

    /**
     * Builds the table by brute force: eight nested loops over false and true give 2^8 = 256
     * combinations, and each is stored under a key built from the same eight flags.
     */
    private static Map<TreeEntityOptionsKey, Set<TreeEntityOption>> initializeOptionSets() {
        Map<TreeEntityOptionsKey, Set<TreeEntityOption>> result = new HashMap<>();

        List<Boolean> booleans = List.of(false, true);
        for (Boolean expandByDefault: booleans) {
            for (Boolean toBeLazyLoaded: booleans) {
                for (Boolean canBeRefreshed: booleans) {
                    for (Boolean canNavigate: booleans) {
                        for (Boolean showCount: booleans) {
                            for (Boolean unnecessary: booleans) {
                                for (Boolean fqn: booleans) {
                                    for (Boolean isCategory: booleans) {
                                        // A fresh set is made for each combination. For example,
                                        // expandByDefault and showCount true with the rest false
                                        // yield {EXPAND_BY_DEFAULT, SHOW_COUNT}.
                                        Set<TreeEntityOption> options = new HashSet<>();
                                        // Boolean values unbox here; the list holds only false and
                                        // true, so no null reaches these conditions.
                                        if (expandByDefault) {
                                            options.add(EXPAND_BY_DEFAULT);
                                        }

                                        if (toBeLazyLoaded) {
                                            options.add(TO_BE_LAZY_LOADED);
                                        }

                                        if (canBeRefreshed) {
                                            options.add(CAN_BE_REFRESHED);
                                        }

                                        if (canNavigate) {
                                            options.add(CAN_NAVIGATE);
                                        }

                                        if (showCount) {
                                            options.add(SHOW_COUNT);
                                        }

                                        if (unnecessary) {
                                            options.add(UNNECESSARY);
                                        }

                                        if (fqn) {
                                            options.add(FQN);
                                        }

                                        if (isCategory) {
                                            options.add(IS_CATEGORY);
                                        }

                                        // Key and set come from the same loop variables, so a key
                                        // built with the same flags maps to exactly those options;
                                        // if two built keys compared equal, the later put would
                                        // replace the earlier set.
                                        result.put(TreeEntityOptionsKey.builder()
                                            .expandByDefault(expandByDefault)
                                            .toBeLazyLoaded(toBeLazyLoaded)
                                            .canBeRefreshed(canBeRefreshed)
                                            .canNavigate(canNavigate)
                                            .showCount(showCount)
                                            .unnecessary(unnecessary)
                                            .fqn(fqn)
                                            .isCategory(isCategory)
                                            .build(),
                                            Set.copyOf(options));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Map.copyOf returns an unmodifiable map, so the table cannot change after initialization;
        // the all-false combination maps to an empty set.
        return Map.copyOf(result);
    }
}
