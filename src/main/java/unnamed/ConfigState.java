/*
 * Holds a mutable on/off flag, false by default, and a text value, empty by default, readable by
 * field or by accessor.
 */
package unnamed;

public class ConfigState {
  public boolean enabled = false;
  public String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
