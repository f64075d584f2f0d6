/*
 * Mutable bean carrying a single string field named active.
 */
package domain;

public class ResMendio {

    String active;

    public String getActive() {
        return active;
    }
    public void setActive(String active) {
        this.active = active;
    }

}
