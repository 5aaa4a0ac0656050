/*
 * Resolves a policy id to a license type and product through a fixed in-memory table of seven
 * license descriptors. Both lookups scan the table, match the id case-insensitively and take the
 * first hit, but they fall back differently when nothing matches. isPaid builds on the type
 * lookup, so it inherits that fallback.
 */
package com.quabevel.pro.license.core.application;

import com.google.common.collect.Lists;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

import java.util.List;

public final class Licenses {
    /**
     * Scanned in order by both lookups, so on a duplicate id the earlier entry would win.
     */
    private static final List<LicenseDesc> AVAILABLE_LICENSES = Lists.newArrayList(
            new LicenseDesc("Pro Free License", LicenseType.FREE,
                    "f04094f3-6550-4070-9964-d0f4c44be56d", LicenseProduct.PRO),
            new LicenseDesc("Pro Trial License", LicenseType.TRIAL,
                    "a56d3407-15cb-46fc-b63c-f6495334e650", LicenseProduct.PRO),
            new LicenseDesc("Pro Paid License", LicenseType.PAID,
                    "7d296dc5-b8f8-48d5-8340-3678255509c6", LicenseProduct.PRO),
            new LicenseDesc("Team Trial License", LicenseType.TRIAL,
                    "d6bfaf85-feeb-404a-9c9d-1ad787a5c843", LicenseProduct.TEAM),
            new LicenseDesc("Team Paid License", LicenseType.PAID,
                    "9a5c262a-6a49-4ead-91c5-557afae4d0c9", LicenseProduct.TEAM),
            new LicenseDesc("Enterprise Trial License", LicenseType.TRIAL,
                    "35269df3-ca62-4bd8-8221-5741dac6f3d8", LicenseProduct.ENTERPRISE),
            new LicenseDesc("Enterprise Paid License", LicenseType.PAID,
                    "b9d7e84e-5f09-4356-b6d9-e51a03d00a10", LicenseProduct.ENTERPRISE)
    );

    private Licenses() {
    }

    /**
     * A null or unmatched id yields UNKNOWN, since String.equalsIgnoreCase(null) returns false for
     * every entry.
     */
    public static LicenseType getLicenseType(String policyId) {
        return AVAILABLE_LICENSES.stream()
                .filter(e -> e.policyId.equalsIgnoreCase(policyId))
                .map(LicenseDesc::getType)
                .findFirst()
                .orElse(LicenseType.UNKNOWN);

    }

    /**
     * The fallback is PRO, not an unknown value, so an unrecognised id such as "abc" still reports
     * the "pro" product while its type is UNKNOWN.
     */
    public static LicenseProduct getLicenseProduct(String policyId) {
        return AVAILABLE_LICENSES.stream()
                .filter(e -> e.policyId.equalsIgnoreCase(policyId))
                .map(LicenseDesc::getProduct)
                .findFirst()
                .orElse(LicenseProduct.PRO);
    }

    /**
     * True only for PAID; FREE, TRIAL and the UNKNOWN fallback for unmatched ids all give false.
     */
    public static boolean isPaid(String policyId) {
        return getLicenseType(policyId).equals(LicenseType.PAID);
    }


    @Data
    @AllArgsConstructor
    private static class LicenseDesc {
        private String name;
        private LicenseType type;
        private String policyId;
        private LicenseProduct product;
    }

    /**
     * The id is the lowercase key sent to clients, and displayName is the label shown beside it.
     */
    @AllArgsConstructor
    @Getter
    public enum LicenseType {
        FREE("free", "Free"),
        TRIAL("trial", "Trial"),
        PAID("paid", "Paid"),
        UNKNOWN("unknown", "Unknown");

        private final String id;
        private final String displayName;
    }

    @AllArgsConstructor
    @Getter
    public enum LicenseProduct {
        PRO("pro"),
        TEAM("team"),
        ENTERPRISE("enterprise");

        private final String id;
    }
}
