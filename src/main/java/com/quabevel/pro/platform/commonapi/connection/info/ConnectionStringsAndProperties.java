/*
 * Holds one or more connection strings with their properties, plus a description that must exist
 * whenever more than one string is held. The list is fixed at construction, but the property maps
 * of its elements can still be changed through `putParameterIfOnlyOneStringOrThrow`.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.List;

public class ConnectionStringsAndProperties
{
    private final String description;
    private final List<ConnectionStringAndProperties> strings;

    /**
     * A single string needs no description, so it stays null.
     */
    public ConnectionStringsAndProperties(ConnectionStringAndProperties info)
    {
        this.description = null;
        this.strings = List.of(info);
    }

    public ConnectionStringsAndProperties(String description, List<ConnectionStringAndProperties> strings)
    {
        this.description = ValueUtils.normalizeValue(description);
        // A null list becomes empty; otherwise the list is copied into an unmodifiable one, though
        // the elements themselves are shared.
        this.strings = strings != null ? List.copyOf(strings) : List.of();

        // A blank description normalized to null counts as missing, so two strings with a blank
        // description throw.
        if (this.description == null && this.strings.size() > 1) {
            throw new QuabevelRuntimeException("A description should be provided for a list of more than one connection");
        }
    }

    /**
     * More than one string throws; with an empty list, getFirst throws NoSuchElementException
     * instead.
     */
    public void putParameterIfOnlyOneStringOrThrow(String parameter, Object value)
    {
        if (strings.size() > 1) {
            throw new QuabevelRuntimeException(Messages.getOnlyOneConnectionDescriptionIsExpectedOnUpdatingParameterInRemoteExecutorMessage(
                parameter));
        }
        strings.getFirst().getProperties().put(parameter, value);
    }

    public String getDescription()
    {
        return description;
    }

    public List<ConnectionStringAndProperties> getStrings()
    {
        return strings;
    }
}
