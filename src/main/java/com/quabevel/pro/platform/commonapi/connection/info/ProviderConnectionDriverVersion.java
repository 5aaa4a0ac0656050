/*
 * Driver version made of a major and minor number, compared major first and then minor. Equality
 * comes from the record, so the or-equal methods combine the strict check with equals.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

public record ProviderConnectionDriverVersion(int majorVersion, int minorVersion)
{
    /**
     * Example: 3.2 is greater than 2.9 because 3 > 2, and 3.5 is greater than 3.4; 3.4 is not
     * greater than 3.4.
     */
    public boolean isGreaterThan(ProviderConnectionDriverVersion other)
    {
        return majorVersion > other.majorVersion ||
               ((majorVersion == other.majorVersion) && (minorVersion > other.minorVersion));
    }

    public boolean isGreaterThanOrEqualTo(ProviderConnectionDriverVersion other)
    {
        return isGreaterThan(other) || this.equals(other);
    }

    public boolean isLessThan(ProviderConnectionDriverVersion other)
    {
        return majorVersion < other.majorVersion ||
               ((majorVersion == other.majorVersion) && (minorVersion < other.minorVersion));
    }

    public boolean isLessThanOrEqualTo(ProviderConnectionDriverVersion other)
    {
        return isLessThan(other) || this.equals(other);
    }

    @Override
    public String toString()
    {
        // Formats as "major.minor", for example 3.2.
        return "%s.%s".formatted(majorVersion, minorVersion);
    }
}
