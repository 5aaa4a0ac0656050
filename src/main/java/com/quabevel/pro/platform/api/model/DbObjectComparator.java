package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.routine.HasArguments;

import java.util.Comparator;

/**
 * Comparator implementation for object of type DbObject.
 * Objects with position are compared by parent name and then by position. Otherwise,
 * name of the object and then the signature, if available, is used to compare.
 * If still equal, the extra objects of the FQNs are compared.
 * @see com.quabevel.pro.platform.api.model.routine.HasArguments
 */
public final class DbObjectComparator<E extends DbObject> implements Comparator<E> {

    public static final DbObjectComparator<DbObject> DB_OBJECT_COMPARATOR = new DbObjectComparator<>();

    @Override
    public int compare(final E o1, final E o2) {
        // Positioned objects are grouped by parent name first, so columns of different tables
        // never interleave.
        if (o1 instanceof HasPosition hasPosition1 && o2 instanceof HasPosition hasPosition2) {
            int result = CommonStringUtils.compareCaseInsensitiveThenSensitive(
                    o1.getFqn().getParentObjectNameOrThrow().getUnquotedName(),
                    o2.getFqn().getParentObjectNameOrThrow().getUnquotedName());
            // Subtracting positions is fine for realistic small positions; values near the int
            // limits would overflow and flip the sign.
            return result == 0 ? hasPosition1.getPosition() - hasPosition2.getPosition() : result;
        }

        int result = CommonStringUtils.compareCaseInsensitiveThenSensitive(o1.getUnquotedName(), o2.getUnquotedName());
        if (result == 0) {
            if (o1 instanceof HasArguments hasArguments1 && o2 instanceof HasArguments hasArguments2) {
                // Overloaded routines with equal names are ordered by signature.
                result = CommonStringUtils.compare(hasArguments1.getSignature(), hasArguments2.getSignature());
            }
        }

        if (result == 0) {
            // Extra objects decide the order only when both FQNs have one; if either is missing
            // the objects compare equal.
            result = o1.getFqn().getExtraObject().map(
                    extra1 -> o2.getFqn().getExtraObject().map(
                extra2 -> CommonStringUtils.compareCaseInsensitiveThenSensitive(extra1.toString(), extra2.toString())
                    ).orElse(0)
            ).orElse(0);
        }

        return result;
    }
}
