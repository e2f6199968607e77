/*
 * A key and value string pair with selected and enabled flags. Both flags start false, so a new
 * Option is unselected and disabled until set.
 */
package org.eldelio.model;

public class Option {
    private String key;
    private String value;
    private boolean selected;
    private boolean enabled;

    public void setValue(String value) {
        this.value = value;
    }
    /**
     * Nothing ties selected to enabled, so a disabled option can still be marked selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public String getValue() {
        return value;
    }
    public String getKey() {
        return key;
    }



}
