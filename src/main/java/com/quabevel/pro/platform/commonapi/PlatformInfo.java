/*
 * Describes one database platform: its root entity category and optional next level, category
 * tree, connection editor, SQL processing, types and capabilities. It also creates platform
 * instances for connections. The default methods derive data from the abstract ones. The overrides
 * to clear for a command are gathered over both connect modes, and the path to index is built from
 * session overrides, with the platform defaults as fallback.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformCapabilities;
import com.quabevel.pro.platform.commonapi.connection.CommandConnect;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface PlatformInfo {
    RootEntityCategory getRootEntityCategory();

    Optional<RootEntityCategory> getNextToRootOverride();

    TreeView<EntityCategory, String> getCategoryTree();

    Map<Integer, List<FqnPath>> getPathsByDotLevel();

    String getDefaultRootEntityName();

    Optional<String> getNextToRootOverrideDefaultName();

    Platform getPlatform();

    ConnectionEditorView getConnectionEditorView();

    CommonPlatformInstance createPlatformInstance(
            String connectionId, ConnectionParameters connectionParameters);

    CommonPlatformInstance createPlatformInstance(
            String userId, String connectionId, ConnectionParameters connectionParameters);

    Collection<String> getRequiredOverrides();

    Collection<String> getOverridesToClearForCommand(String commandKey, CommandConnect commandConnect);

    default Collection<String> getAllOverridesToClearForCommand(String commandKey) {
        // Union of the overrides cleared on first connect and on retry after an error. The set
        // keeps a name only once when both modes list it.
        Set<String> result = new HashSet<>(getOverridesToClearForCommand(commandKey, CommandConnect.FIRST_CONNECT));
        result.addAll(getOverridesToClearForCommand(commandKey, CommandConnect.RETRY_ON_ERROR));
        return result;
    }

    SecurityParameters getSecurityParameters();

    SqlProcessor getSqlProcessor();

    PlatformCapabilities getCapabilities();

    PlatformTypesDescriptor getTypesDescriptor();

    PlatformEventHandler getEventHandler();

    default List<CategoryAndName> getPathToIndex(String connectionId, ConnectionParameters connectionParameters,
                                                 Map<String, Object> sessionOverrides) {
        // Builds at most two entries, the root and then the next-to-root level. Each name is the
        // session override under the category's override name, or the platform default when that
        // comes out null. For example, root SCHEMA with no "schema" override and default "public"
        // yields one entry: SCHEMAS with "public".
        ArrayList<CategoryAndName> result = new ArrayList<>();
        RootEntityCategory rootEntityCategory = getRootEntityCategory();
        // The override value is cast to String, so a non-string value under that key throws
        // ClassCastException.
        String rootName = Optional.ofNullable(ValueUtils.normalizeValue((String) sessionOverrides.get(rootEntityCategory.getOverrideName())))
                .orElseGet(() -> ValueUtils.normalizeValue(getDefaultRootEntityName()));
        // Without a root name nothing is added and the next level is skipped as well, so the
        // result is an empty list.
        if (!CommonStringUtils.isNullOrEmpty(rootName)) {
            result.add(new CategoryAndName(rootEntityCategory.getEntityCategory(), rootName));
            // The next level is added only when the platform defines it and there is a session or
            // default name. Unlike the root default, this default name is not passed through
            // normalizeValue.
            getNextToRootOverride().ifPresent((nextCategory) ->
                    Optional.ofNullable(ValueUtils.normalizeValue((String) sessionOverrides.get(nextCategory.getOverrideName())))
                            .or(this::getNextToRootOverrideDefaultName)
                            .ifPresent(nextName -> result.add(new CategoryAndName(nextCategory.getEntityCategory(), nextName))));
        }
        return result;
    }
}
