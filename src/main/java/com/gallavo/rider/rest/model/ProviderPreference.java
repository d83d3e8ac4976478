/*
 * Mutable preference that pairs a provider type name with an on/off flag. The name is fixed at
 * construction; only the flag can change.
 */
package com.gallavo.rider.rest.model;

/**
 * Whether the rider wants rides of one provider type offered.
 */
public class ProviderPreference implements Cloneable {
    private String providerTypeName;
    private boolean enabled;

    public ProviderPreference(String providerTypeName, boolean enabled) {
        this.providerTypeName = providerTypeName;
        this.enabled = enabled;
    }

    public String getProviderTypeName() {
        return providerTypeName;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ProviderPreference clone() {
        // Builds a new instance instead of calling super.clone, so there is no
        // CloneNotSupportedException to handle. The copy's flag then changes independently of the
        // original.
        return new ProviderPreference(providerTypeName, enabled);
    }
}
