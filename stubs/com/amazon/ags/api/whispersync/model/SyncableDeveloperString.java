// Stand-in for Amazon GameCircle (a game service, not rebuilt here). A synced string with a local and a
// cloud value; it is in conflict while the two differ and the local one is not marked resolved.
package com.amazon.ags.api.whispersync.model;

public class SyncableDeveloperString {
    private String value;
    private String cloudValue;
    private boolean resolved;

    public void setValue(String value) {
        this.value = value;
        resolved = false;
    }

    public void markAsResolved() {
        resolved = true;
    }

    public String getValue() {
        return value;
    }

    public String getCloudValue() {
        return cloudValue;
    }

    public boolean inConflict() {
        return !resolved && cloudValue != null && !cloudValue.equals(value);
    }

    public boolean isSet() {
        return value != null;
    }

    /** Called by the Whispersync client when it synchronizes. */
    public void upload() {
        cloudValue = value;
        resolved = false;
    }
}
