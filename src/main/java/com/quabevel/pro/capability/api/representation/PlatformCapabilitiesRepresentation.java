/*
 * Holds one platform's capabilities as a mutable value object returned by the capabilities
 * service. It is built either empty and filled through chained setters, or all at once through the
 * ten-argument constructor. The mapper fills every field except the platform id, which the
 * application service sets afterwards on the returned object. Fields are stored and returned
 * exactly as given, with no copying or null checks, so callers share any collection they pass in
 * or get back.
 */
package com.quabevel.pro.capability.api.representation;

import com.quabevel.pro.platform.commonapi.capabilities.PlatformDateTimeFormatDefinition;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.capabilities.csl.CslCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.explain.ExplainCapabilities;
import com.quabevel.pro.platform.commonapi.capabilities.scheduling.SchedulingCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadCapabilities;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.DataInsertCapabilities;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeAction;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.Set;

public class PlatformCapabilitiesRepresentation {
    /**
     * Identifier of the described platform, taken from the platform registry entry once mapping
     * has finished; null until then.
     */
    private String platformId;
    /**
     * Bulk-load capabilities, exposed under the property name "copy".
     */
    private BulkLoadCapabilities copy;
    /**
     * Data-insert capabilities, exposed under the property name "insert".
     */
    private DataInsertCapabilities insert;
    /**
     * Null when the source capabilities had no type collection, because the mapper then skips the
     * setter.
     */
    private Collection<PlatformTypeRepresentation> supportedTypes;
    private Collection<NodeAction> nodeActions;
    private PlatformDateTimeFormatDefinition dateTimeFormatDefinition;
    /**
     * Feature flags for the platform; null when the source had none, otherwise an
     * insertion-ordered copy made by the mapper.
     */
    private Set<PlatformFeatures> features;
    private CslCapabilities csl;
    private ExplainCapabilities explain;
    private SchedulingCapabilities scheduling;

    /**
     * Leaves every field null; the mapper starts from this and then calls the setters one by one.
     */
    public PlatformCapabilitiesRepresentation() {
    }

    /**
     * The property names must stay in the same order as the parameters, because tools reading this
     * annotation match names to arguments by position; reordering one side without the other would
     * put values into the wrong properties.
     */
    @ConstructorProperties({"platformId", "copy", "insert", "supportedTypes", "nodeActions", "dateTimeFormatDefinition", "features", "csl", "explain", "scheduling"})
    public PlatformCapabilitiesRepresentation(final String platformId,
                                              final BulkLoadCapabilities copy,
                                              final DataInsertCapabilities insert,
                                              final Collection<PlatformTypeRepresentation> supportedTypes,
                                              final Collection<NodeAction> nodeActions,
                                              final PlatformDateTimeFormatDefinition dateTimeFormatDefinition,
                                              final Set<PlatformFeatures> features,
                                              final CslCapabilities csl,
                                              final ExplainCapabilities explain,
                                              final SchedulingCapabilities scheduling) {
        // Keeps the caller's references, so later changes to a passed collection show through this
        // object.
        this.platformId = platformId;
        this.copy = copy;
        this.insert = insert;
        this.supportedTypes = supportedTypes;
        this.nodeActions = nodeActions;
        this.dateTimeFormatDefinition = dateTimeFormatDefinition;
        this.features = features;
        this.csl = csl;
        this.explain = explain;
        this.scheduling = scheduling;
    }

    public String getPlatformId() {
        return platformId;
    }

    public BulkLoadCapabilities getCopy() {
        return copy;
    }

    public DataInsertCapabilities getInsert() {
        return insert;
    }

    /**
     * Returns the stored collection itself, so changes made through the result alter this object.
     */
    public Collection<PlatformTypeRepresentation> getSupportedTypes() {
        return supportedTypes;
    }

    public Collection<NodeAction> getNodeActions() {
        return nodeActions;
    }

    public PlatformDateTimeFormatDefinition getDateTimeFormatDefinition() {
        return dateTimeFormatDefinition;
    }

    /**
     * Returns the stored set itself, possibly null; callers should check before iterating.
     */
    public Set<PlatformFeatures> getFeatures() {
        return features;
    }

    public CslCapabilities getCsl() {
        return csl;
    }

    public ExplainCapabilities getExplain() {
        return explain;
    }

    public SchedulingCapabilities getScheduling() {
        return scheduling;
    }

    /**
     * Each setter returns this so calls can be chained, which the application service relies on to
     * map and set the id in one expression.
     */
    public PlatformCapabilitiesRepresentation setPlatformId(final String platformId) {
        this.platformId = platformId;
        return this;
    }

    public PlatformCapabilitiesRepresentation setCopy(final BulkLoadCapabilities copy) {
        this.copy = copy;
        return this;
    }

    public PlatformCapabilitiesRepresentation setInsert(final DataInsertCapabilities insert) {
        this.insert = insert;
        return this;
    }

    public PlatformCapabilitiesRepresentation setSupportedTypes(final Collection<PlatformTypeRepresentation> supportedTypes) {
        this.supportedTypes = supportedTypes;
        return this;
    }

    public PlatformCapabilitiesRepresentation setNodeActions(final Collection<NodeAction> nodeActions) {
        this.nodeActions = nodeActions;
        return this;
    }

    public PlatformCapabilitiesRepresentation setDateTimeFormatDefinition(final PlatformDateTimeFormatDefinition dateTimeFormatDefinition) {
        this.dateTimeFormatDefinition = dateTimeFormatDefinition;
        return this;
    }

    /**
     * Stores the given set without copying, unlike the mapper, which always passes in a fresh set.
     */
    public PlatformCapabilitiesRepresentation setFeatures(final Set<PlatformFeatures> features) {
        this.features = features;
        return this;
    }

    public PlatformCapabilitiesRepresentation setCsl(final CslCapabilities csl) {
        this.csl = csl;
        return this;
    }

    public PlatformCapabilitiesRepresentation setExplain(final ExplainCapabilities explain) {
        this.explain = explain;
        return this;
    }

    public PlatformCapabilitiesRepresentation setScheduling(final SchedulingCapabilities scheduling) {
        this.scheduling = scheduling;
        return this;
    }

}
