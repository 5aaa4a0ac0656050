package com.quabevel.amp.platformplugin.model.entities.base.function;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Function;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * This class provides the behavior common to all functions, which at least requires having
 * a specific name.
 */
public abstract class AbstractFunction extends AbstractModelEntityWithId implements Function {
    //	This lists the categories of entities which are accepted as children of base functions.
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.ARGUMENTS);

    // The specific name for the given function, which overloads can have separately.
    private final String specificName;

    /**
     * Create a model function.
     * @param category the entity's category.
     * @param header entity header.
     * @param specificName specific name (used by database to identify function overloads).
     * @param parent the parent of this function.
     * @param supportedChildCategories the child categories supported by the implementing type of function.
     */
    public AbstractFunction(
            final EntityCategory category,
            final EntityWithIdHeader header,
            final String specificName,
            final ModelEntity parent,
            final List<EntityCategory> supportedChildCategories) {
        // The supplied child categories are checked against the base ARGUMENTS list before the
        // entity is built. The header name and category go along with them so a rejected set can
        // name the function.
        super(
                category,
                header,
                parent,
                verifySupportedCategories(
                        supportedChildCategories,
                        CHILD_CATEGORIES,
                        header.getName(),
                        category));

        this.specificName = specificName;
    }

    /**
     * Functions that compare equal in the base ordering are split by signature and then by id, so
     * overloads sort in a stable order and are not treated as duplicates.
     */
    @Override
    public int compareTo(final ModelEntity e) {
        // Returning 0 on the same reference skips the string comparisons.
        if (e == this) {
            return 0;
        }

        int result = super.compareTo(e);

        // Non-function entities keep the base result, even when it is 0.
        if ((result == 0) && (e instanceof AbstractFunction)) {
            AbstractFunction that = (AbstractFunction) e;
            // Case is ignored first and then used only to break ties, so "f(a)" and "F(a)" stay
            // distinct but sort next to each other.
            result = CommonStringUtils.compareCaseInsensitiveThenSensitive(this.getSignature(), that.getSignature());
            if (result == 0) {
                result = CommonStringUtils.compareCaseInsensitiveThenSensitive(this.getId(), that.getId());
            }
        }
        return result;
    }

    /**
     * Get specific name of function.
     * @return specific name.
     */
    public String getSpecificName() {
        return specificName;
    }
}
