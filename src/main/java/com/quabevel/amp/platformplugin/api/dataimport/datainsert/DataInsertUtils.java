/*
 * Static helpers that turn raw or parameter-supplied names into DbObjectName values and wrap them
 * in entity headers. getEntityName is the shared core: it pairs the quoted and unquoted forms of a
 * name. The parameter-based helpers look the name up under a category's override name and use the
 * category's entity name as the label. In required mode the lookup goes through
 * getExistingStringValue, and in optional mode an absent value becomes an empty string. The
 * ForParent methods choose between these two modes with ensureExists.
 */
package com.quabevel.amp.platformplugin.api.dataimport.datainsert;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DataInsertUtils {
    private static final Logger log = LoggerFactory.getLogger(DataInsertUtils.class);

    private DataInsertUtils() {
    }

    public static DbObjectName getExistingEntityName(final BaseReadOnlyParameters parameters,
                                                     final RootEntityCategory category,
                                                     final SqlQuoter quoter) {
        // The category supplies both the parameter key (its override name) and the label (its
        // entity category name).
        return getExistingEntityName(parameters, category.getOverrideName(), category.getEntityCategory().getName(), quoter);
    }

    /**
     * The header's name is the unquoted form of the name, and the DbObjectName holds both forms.
     */
    public static EntityWithIdHeader getEntityWithIdHeader(final String name, final SqlQuoter quoter) {
        final DbObjectName entityName = getEntityName(name, quoter);
        return new EntityWithIdHeader(entityName.getName(), entityName);
    }

    public static EntityWithIdHeader getExistingEntityWithIdHeader(final BaseReadOnlyParameters parameters,
                                                                   final RootEntityCategory category,
                                                                   final SqlQuoter quoter) {
        final DbObjectName entityName = DataInsertUtils.getExistingEntityName(parameters, category, quoter);
        return new EntityWithIdHeader(entityName.getName(), entityName);
    }

    public static EntityWithIdHeader getOptionalEntityWithIdHeader(
            final BaseReadOnlyParameters parameters,
            final RootEntityCategory category,
            final SqlQuoter quoter) {
        final DbObjectName entityName = getOptionalEntityName(parameters, category, quoter);
        return new EntityWithIdHeader(entityName.getName(), entityName);
    }

    public static EntityHeader getEntityHeader(final String name, final SqlQuoter quoter) {
        return new EntityHeader(getEntityName(name, quoter));
    }

    public static DbObjectName getEntityName(final String name, final SqlQuoter quoter) {
        // The "if not quoted" and "if quoted" variants make the result the same whether the caller
        // passes a name that is already quoted or a bare one, so a name is never quoted twice.
        return new DbObjectName(quoter.quoteIdentifierIfNotQuoted(name), quoter.unquoteIdentifierIfQuoted(name));
    }

    public static EntityHeader getExistingEntityHeader(final BaseReadOnlyParameters parameters,
                                                       final RootEntityCategory category,
                                                       final SqlQuoter quoter) {
        return getExistingEntityHeader(parameters, category.getOverrideName(), category.getEntityCategory().getName(), quoter);
    }

    /**
     * Get existing DbObject name from query parameters & create a {@link EntityHeader} object.
     *
     * @param parameters to get serialized db object name
     * @param parameter  name of the parameter to get
     * @param label      value to appear if a parameter is missing
     * @param quoter     sql quoter
     * @return {@link EntityHeader}
     */
    public static EntityHeader getExistingEntityHeader(final BaseReadOnlyParameters parameters,
                                                       final String parameter,
                                                       final String label,
                                                       final SqlQuoter quoter) {
        return new EntityHeader(getExistingEntityName(parameters, parameter, label, quoter));
    }

    public static DbObjectName getExistingEntityName(final BaseReadOnlyParameters parameters,
                                                     final String parameter,
                                                     final String label,
                                                     final SqlQuoter quoter) {
        // The required lookup passes the label along with the key; any handling of a missing value
        // happens inside getExistingStringValue.
        return getEntityName(parameters.getExistingStringValue(parameter, label), quoter);
    }

    public static DbObjectName getOptionalEntityName(
            final BaseReadOnlyParameters parameters,
            final RootEntityCategory category,
            final SqlQuoter quoter) {
        // An absent parameter becomes an empty string, which is still passed through the quoter
        // rather than turned into null.
        return getEntityName(parameters.getStringValue(
                category.getOverrideName(),
                category.getEntityCategory().getName()).orElse(""), quoter
        );
    }

    public static EntityWithIdHeader getEntityWithIdHeaderForParent(final BaseReadOnlyParameters parameters,
                                                                    final RootEntityCategory category,
                                                                    final SqlQuoter quoter,
                                                                    final boolean ensureExists) {
        // When ensureExists is true the parent name must be present in the parameters; otherwise a
        // missing name is allowed and an empty name is used.
        if (ensureExists) {
            return getExistingEntityWithIdHeader(parameters, category, quoter);
        }

        return getOptionalEntityWithIdHeader(parameters, category, quoter);
    }

    public static EntityHeader getEntityHeaderForParent(final BaseReadOnlyParameters parameters,
                                                        final RootEntityCategory category,
                                                        final SqlQuoter quoter,
                                                        final boolean ensureExists) {
        if (ensureExists) {
            return getExistingEntityHeader(parameters, category, quoter);
        }

        // Same choice as getEntityWithIdHeaderForParent, but it returns a plain EntityHeader with
        // no separate name field.
        return new EntityHeader(getOptionalEntityName(parameters, category, quoter));
    }
}
