/*
 * Adds the event sink and connection context to the common platform instance and builds the
 * notifier from them. The notifier's suppliers call back into this instance, and when no
 * normalizer is available they fall back to a base normalizer built on the user input quoter. It
 * also answers SQL-name and refresh questions for tree nodes.
 */
package com.quabevel.amp.platformplugin;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.pro.platform.commonapi.AbstractPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.identifier.BaseSqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

/**
 * Base of the legacy platform instances: the connection parts of {@link AbstractPlatformInstance}
 * plus the notifier that reports read and deleted model entities to the search index.
 */
public abstract class AbstractLegacyPlatformInstance extends AbstractPlatformInstance implements LegacyPlatformInstance {
    protected final PlatformEventSink events;
    protected final ConnectionContext context;
    /**
     * Not final, because setObjectUpdateNotifier can replace the notifier built in the
     * constructor.
     */
    protected DbObjectUpdateNotifier objectUpdateNotifier;

    protected AbstractLegacyPlatformInstance(final PlatformInfo platformInfo,
                                             final ConnectionParameters connectionParameters,
                                             final CommandHandler commandHandler,
                                             final PlatformEventSink events,
                                             final ConnectionService connectionService,
                                             final ConnectionContext context) {
        // The context is passed to the superclass and also kept here, where the notifier and
        // getContext use it.
        super(platformInfo, connectionParameters, commandHandler, connectionService, context);
        this.events = events;
        this.context = context;
        // Normalizer and extra text are taken when an event is sent, after the subclass is built.
        this.objectUpdateNotifier = new DbObjectUpdateNotifier(events, context,
                () -> getSqlIdentiferNormalizerWithOnlyOneConnectionAttemptIfNotCached()
                        .orElseGet(() -> new BaseSqlIdentifierNormalizer(getUserInputSqlQuoter())),
                this::getExtraTextGenerator);
    }

    /**
     * Called through the notifier's supplier each time an event is sent, so it may rely on
     * subclass state.
     */
    protected abstract BaseExtraTextGenerator getExtraTextGenerator();

    public DbObjectUpdateNotifier getObjectUpdateNotifier() {
        return objectUpdateNotifier;
    }

    public void setObjectUpdateNotifier(final DbObjectUpdateNotifier objectUpdateNotifier) {
        this.objectUpdateNotifier = objectUpdateNotifier;
    }

    public ConnectionContext getContext() {
        return context;
    }

    @Override
    public String getSqlFqn(final long nodeId, final TreeView<Object, Long> tree) {
        // The node is looked up by id among the existing views, and its value decides the result.
        final Object value = tree.getExistingNodeView(nodeId).getValue();
        // A value that can produce a qualified SQL name returns it. Otherwise a model entity
        // returns its plain name, and any other value gives null.
        if (value instanceof SqlFqnSource source && source.canGetSqlFqn()) {
            return source.getSqlFqn();
        }
        return value instanceof ModelEntity entity ? entity.getName() : null;
    }

    @Override
    public boolean isRefreshableCategory(final ModelEntity parent, final EntityCategory category) {
        // No category counts as refreshable, whatever the parent.
        return false;
    }
}
