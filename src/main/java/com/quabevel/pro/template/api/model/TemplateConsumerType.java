/*
 * Maps template consumer kinds to integer ids and back.
 */
package com.quabevel.pro.template.api.model;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.template.core.Messages;

public enum TemplateConsumerType {
    USER(TemplateConsumerType.ID_USER),
    GROUP(TemplateConsumerType.ID_GROUP);

    /**
     * These are compile-time constants, so they can serve as switch labels and be referenced by
     * the enum constants declared above them.
     */
    private final static int ID_USER = 1;
    private final static int ID_GROUP = 2;

    private final int id;

    TemplateConsumerType(final int id) {
        this.id = id;
    }

    /**
     * Inverse of getId. Any other id, such as 0 or 3, throws QuabevelRuntimeException.
     */
    public static TemplateConsumerType getExistingValue(final int id) {
        return switch (id) {
            case ID_USER -> USER;
            case ID_GROUP -> GROUP;
            default -> throw new QuabevelRuntimeException(Messages.unknownTemplateConsumerType(id));
        };
    }

    public int getId() {
        return id;
    }
}
