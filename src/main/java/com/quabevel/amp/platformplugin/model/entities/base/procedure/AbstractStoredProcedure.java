package com.quabevel.amp.platformplugin.model.entities.base.procedure;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.StoredProcedure;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntityWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import static com.quabevel.pro.common.utils.CommonStringUtils.compareCaseInsensitiveThenSensitive;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static java.util.List.of;

/**
 * The type Abstract stored procedure.
 */
public abstract class AbstractStoredProcedure
        extends AbstractModelEntityWithId
        implements StoredProcedure {

    /**
     * The constants CHILD_CATEGORIES.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = of(ARGUMENTS);

    /**
     * Instantiates a new Abstract stored procedure.
     *
     * @param header the header
     * @param parent the parent
     */
    public AbstractStoredProcedure(final EntityWithIdHeader header,
                                   final ModelEntity parent) {
        // Stored procedures built through this constructor accept only argument children, because
        // the class-level default list is passed on unchanged.
        this(header, parent, CHILD_CATEGORIES);
    }

    /**
     * Instantiates a new Abstract stored procedure.
     *
     * @param header                  the header
     * @param parent                  the parent
     * @param supportedChildCategories the supported child categories
     */
    public AbstractStoredProcedure(final EntityWithIdHeader header,
                                   final ModelEntity parent,
                                   final List<EntityCategory> supportedChildCategories) {
        // Unlike the protected constructor, this path does not check the supplied categories
        // against CHILD_CATEGORIES, so a caller can widen the allowed children here.
        super(STORED_PROCEDURES, header, parent, supportedChildCategories);
    }

    /**
     * Instantiates a new Abstract stored procedure.
     *
     * @param entityCategory          the entity category
     * @param header                  the header
     * @param parent                  the parent
     * @param supportedChildCategories the supported child categories
     */
    protected AbstractStoredProcedure(final EntityCategory entityCategory,
                                      final EntityWithIdHeader header,
                                      final ModelEntity parent,
                                      final List<EntityCategory> supportedChildCategories) {
        // The supplied child categories are checked against CHILD_CATEGORIES before the superclass
        // sees them; the entity name and category are passed in only so a failed check can report
        // them.
        super(entityCategory, header, parent,
                verifySupportedCategories(supportedChildCategories, CHILD_CATEGORIES, header.getName(),
                        entityCategory));
    }

    @Override
    public int compareTo(final ModelEntity e) {
        // Procedures can share a name when overloaded, so a tie on the base ordering is broken by
        // the signature.
        int result = super.compareTo(e);
        if (result == 0 && e instanceof AbstractStoredProcedure) {
            AbstractStoredProcedure that = (AbstractStoredProcedure) e;
            // The signature is compared ignoring case first and by exact case only when that ties,
            // so ordering stays stable for names that differ only in case.
            return compareCaseInsensitiveThenSensitive(getSignature(), that.getSignature());
        }
        return result;
    }
}
