/*
 * Holds Netezza constraint type codes as shared string constants.
 */
package platforms.netezza.model.info;

/**
 * Netezza constraint types.
 */
public final class NetezzaColumnConstraintType {

    public static final String UNIQUE = "u";

    private NetezzaColumnConstraintType() {

    }
}
