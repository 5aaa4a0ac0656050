/*
 * Orders named objects by their unquoted names, first case-insensitively and then case-sensitively
 * on ties, and finally by id when both are IdInfo.
 */
package com.quabevel.pro.platform.commonapi.identifier;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.util.Comparator;

public class EntityByNameComparator<E extends HasUnquotedName> implements Comparator<E> {
    @Override
    public int compare(E e1, E e2) {
        int result = CommonStringUtils.compareCaseInsensitiveThenSensitive(
                e1.getUnquotedName(), e2.getUnquotedName());
        // если приоритет равный и можем, то сравним по идентификатору
        if (result == 0) {
            // Objects with equal names that are not both IdInfo compare as 0.
            if (e1 instanceof IdInfo && e2 instanceof IdInfo) {
                result = CommonStringUtils.compare(((IdInfo) e1).getId(), ((IdInfo) e2).getId());
            }
        }

        return result;
    }
}
