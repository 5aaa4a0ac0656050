/*
 * Groups everything a database platform reports it can do into one value with public final fields:
 * bulk load, data insert, supported types, date-time format terms, tree node actions, feature
 * flags, and CSL, explain and scheduling capabilities. The shorter constructor delegates to the
 * full one. The full one checks the insert actions against the feature set before assigning any
 * field, so an inconsistent combination never produces an instance. Lombok's EqualsAndHashCode
 * compares all nine fields, so two instances are equal only when every part is equal.
 */
package com.quabevel.pro.platform.commonapi.capabilities;

import com.quabevel.pro.platform.commonapi.capabilities.csl.CslCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.scheduling.SchedulingCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

import lombok.EqualsAndHashCode;

@Immutable
@EqualsAndHashCode
public class PlatformCapabilities {
    public final BulkLoadCapabilities copy;
    public final DataInsertCapabilities insert;

    public final Collection<PlatformTypeRepresentation> supportedTypes;
    public final PlatformDateTimeFormatDefinition dateTimeFormatDefinition;

    public final Collection<NodeAction> nodeActions;

    public final Set<PlatformFeatures> features;

    public final CslCapabilities csl;
    public final ExplainCapabilities explain;
    public final SchedulingCapabilities scheduling;

    public PlatformCapabilities(@Nonnull final BulkLoadCapabilities copy,
                                @Nonnull final DataInsertCapabilities insert,
                                @Nonnull final Collection<PlatformTypeRepresentation> supportedTypes,
                                @Nonnull final PlatformDateTimeFormatDefinition dateTimeFormatDefinition,
                                @Nonnull final Collection<NodeAction> nodeActions,
                                @Nonnull final Set<PlatformFeatures> features,
                                @Nonnull final CslCapabilities csl,
                                @Nonnull final ExplainCapabilities explain,
                                @Nonnull final SchedulingCapabilities scheduling) {
        // Validation runs before the assignments, so a rejected combination throws
        // IllegalArgumentException and no half-built object is left behind.
        validate(insert, features);
        this.copy = copy;
        this.insert = insert;
        this.supportedTypes = supportedTypes;
        this.dateTimeFormatDefinition = dateTimeFormatDefinition;
        this.nodeActions = nodeActions;
        this.features = features;
        this.csl = csl;
        this.explain = explain;
        this.scheduling = scheduling;
    }

    public PlatformCapabilities(@Nonnull final BulkLoadCapabilities copy,
                                @Nonnull final DataInsertCapabilities insert,
                                @Nonnull final Collection<PlatformTypeRepresentation> supportedTypes,
                                @Nonnull final PlatformDateTimeFormatDefinition dateTimeFormatDefinition,
                                @Nonnull final Collection<NodeAction> nodeActions,
                                @Nonnull final Set<PlatformFeatures> features,
                                @Nonnull final ExplainCapabilities explain) {
        // Supplies fresh CslCapabilities and SchedulingCapabilities, both built with true, for
        // callers that do not pass them.
        this(copy, insert, supportedTypes, dateTimeFormatDefinition, nodeActions, features, new CslCapabilities(true), explain, new SchedulingCapabilities(true));
    }

    /**
     * Reads insert directly, so a null insert throws NullPointerException here.
     */
    private void validate(final DataInsertCapabilities insert, final Set<PlatformFeatures> features) {
        // Only the pair is rejected: RENAME among the insert's existing-table actions together
        // with the UNSTABLE_RENAME feature. For example, actions {RENAME} with features {LINTER}
        // passes, while adding UNSTABLE_RENAME throws. Because of short-circuiting, features is
        // read only when RENAME is present.
        if (insert.existingTableActions.contains(ExistingTableAction.RENAME) && features.contains(PlatformFeatures.UNSTABLE_RENAME)) {
            throw new IllegalArgumentException(
                    "Bulk insert capabilities' table actions contain RENAME mode, and the platform features has UNSTABLE_RENAME at the same time.");
        }
    }
}
