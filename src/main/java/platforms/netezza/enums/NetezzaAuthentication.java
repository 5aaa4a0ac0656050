/*
 * Lists the supported Netezza authentication modes; STANDARD is the only one.
 */
package platforms.netezza.enums;

public enum NetezzaAuthentication {
    STANDARD,
}
