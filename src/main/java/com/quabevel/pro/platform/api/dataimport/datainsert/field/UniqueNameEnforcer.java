/*
 * Assigns each name in a fixed list a unique replacement by appending "_N" suffixes. Calls must
 * come in index order, because each name is compared only with the names already assigned.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert.field;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.Messages;

import java.util.ArrayList;
import java.util.List;

public class UniqueNameEnforcer {

    private static final String DEFAULT_NAME_IF_EMPTY = "column";

    private final List<String> oldNames;
    private final List<String> newNames = new ArrayList<>();

    public UniqueNameEnforcer(List<String> oldNames) {
        this.oldNames = List.copyOf(oldNames); // copy for unmodifiability
    }

    /**
     * Must be called from 0 to oldNames.size() - 1 indexes, one by one and strictly at the end of newNames list
     */
    public String getUniqueName(int index) {
        // Rejects any index other than the next unassigned one, so skipping ahead or repeating an
        // index throws.
        if (index != newNames.size()) {
            throw new QuabevelRuntimeException(Messages.UNIQUE_FIELD_NAMES_SHOULD_BE_QUERIED_ONE_BY_ONE);
        }

        String oldName = oldNames.get(index);

        int suffix = 1;
        String newNameFoundation;
        String newName;

        // Null or empty names start as "column_1", with later collisions giving "column_2" and so
        // on.
        if (CommonStringUtils.isNullOrEmpty(oldName)) {
            newNameFoundation = DEFAULT_NAME_IF_EMPTY;
            newName = buildName(newNameFoundation, suffix++);
        } else {
            newNameFoundation = oldName;
            newName = oldName;
        }
        // For the names "a", "a" and "a_1", the results are "a", "a_1" and then "a_1_1", because
        // the third name collides with the second result and is suffixed again.
        while (!isUnique(newName, index)) {
            newName = buildName(newNameFoundation, suffix++);
        }

        newNames.add(newName);
        return newName;
    }

    private static String buildName(String nameFoundation, int suffix) {
        return "%s_%s".formatted(nameFoundation, suffix);
    }

    private boolean isUnique(String newName, int index) {
        for (int i = 0; i < index; i++) { // check all previous processed names (upper bound = index)
            if (namesEqual(newName, newNames.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The comparison is case-sensitive, so "A" and "a" count as different names.
     */
    private static boolean namesEqual(String name1, String name2) {
        return name1.equals(name2);
    }

}
