/*
 * Maps generated SQL scripts to UI operations. getOperations picks one operation builder from the
 * command's output target, then builds a request from each script's joined text, overrides,
 * entities and executable flag plus the connection id, giving one operation per script in input
 * order. New-tab operations also get a tab name built from entity names and are marked executable
 * only when both the script and the command allow it. Current-tab and clipboard operations carry
 * only the SQL text.
 */
package com.quabevel.pro.dbbrowser.core.service.action;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.amp.platformplugin.view.operations.BasicOperation;
import com.quabevel.amp.platformplugin.view.operations.NewTabOperation;
import com.quabevel.amp.platformplugin.view.operations.Operations;
import com.quabevel.amp.platformplugin.view.operations.OverrideValue;
import com.quabevel.amp.platformplugin.view.operations.TextOperation;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.dbbrowser.core.service.action.gen.SqlGenerationCommand;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
import com.quabevel.pro.platform.commonapi.util.SqlGeneratorCommandUtil;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class OperationFactory {

    /**
     * Character limit for generated tab names before they are cut and given a trailing ellipsis.
     */
    private static final int MAX_TAB_SIZE = 50;

    /**
     * The builder is resolved before the stream runs, so an unrecognized command throws even when
     * the script list is empty. Each override map entry becomes an OverrideValue holding its key
     * and value.
     */
    public List<BasicOperation> getOperations(List<ScriptsWithOverrides> scriptsWithOverrides,
            String command, String connectionId) {
        Function<BasicOperationRequest, BasicOperation> operation = getOperation(command);
        return scriptsWithOverrides.stream()
                .map(script -> operation.apply(new BasicOperationRequest(
                        script.getJoinedScript(), command,
                        script.getOverrides().entrySet().stream()
                                .map(e -> new OverrideValue(e.getKey(), e.getValue())).toList(),
                        script.getEntities(), connectionId, script.isExecutable())))
                .toList();
    }

    private BasicOperation getTextToNewTab(BasicOperationRequest request) {
        return new NewTabOperation(Operations.TEXT_TO_NEW_TAB.toString(), request.getSqlText(),
                generateTabName(request.getEntities()), request.getConnectionId(),
                request.getOverrides(),
                request.isExecutable() && SqlGenerationCommand.isCommandToExecute(request.getCommand()));
    }

    private BasicOperation getTextToCurrentTab(BasicOperationRequest request) {
        return new TextOperation(Operations.TEXT_TO_CURRENT_TAB.toString(),
                request.getSqlText());
    }

    private BasicOperation getTextToClipboard(BasicOperationRequest request) {
        return new TextOperation(Operations.TEXT_TO_CLIPBOARD.toString(), request.getSqlText());
    }

    /**
     * Joins entity names with commas; a result longer than 50 characters is cut to its first 50
     * and gets " ..." appended, giving 54 characters, and the cut may fall inside a name. An empty
     * entity collection gives an empty name.
     */
    private static String generateTabName(Collection<SqlGenerator> entities) {
        String tabName =
                entities.stream().map(NameSource::getName).collect(Collectors.joining(", "));
        if (tabName.length() > MAX_TAB_SIZE) {
            tabName = tabName.substring(0, MAX_TAB_SIZE) + " ...";
        }
        return tabName;
    }

    /**
     * Checks current tab, then new tab, then clipboard, so a command matching more than one check
     * gets the first match; if none matches, it throws with the command in the message.
     */
    private Function<BasicOperationRequest, BasicOperation> getOperation(String command) {
        if (SqlGeneratorCommandUtil.isToCurrentTabCommand(command)) {
            return this::getTextToCurrentTab;
        } else if (SqlGeneratorCommandUtil.isNewTabCommand(command)) {
            return this::getTextToNewTab;
        } else if (SqlGeneratorCommandUtil.isToClipboardCommand(command)) {
            return this::getTextToClipboard;
        }

        throw new QuabevelRuntimeException(
                Messages.getScriptGenerationCommandOperationIsNotRecognized(command));
    }

    /**
     * Carries one script's data to a builder; the overrides are copied into an unmodifiable list,
     * while the entity list is kept as given.
     */
    final static class BasicOperationRequest {

        private final String sqlText;
        private final String command;
        private final Collection<OverrideValue> overrides;
        private final List<SqlGenerator> entities;
        private final String connectionId;
        private final boolean executable;

        BasicOperationRequest(String sqlText, String command, Collection<OverrideValue> overrides,
                List<SqlGenerator> entities, String connectionId,
                boolean executable) {
            this.sqlText = sqlText;
            this.command = command;
            this.overrides = List.copyOf(overrides);
            this.entities = entities;
            this.connectionId = connectionId;
            this.executable = executable;
        }

        public String getSqlText() {
            return sqlText;
        }

        public String getCommand() {
            return command;
        }

        public Collection<OverrideValue> getOverrides() {
            return overrides;
        }

        public List<SqlGenerator> getEntities() {
            return entities;
        }

        public String getConnectionId() {
            return connectionId;
        }

        public boolean isExecutable() {
            return executable;
        }
    }
}
