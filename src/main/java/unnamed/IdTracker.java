/*
 * Base type whose subclasses each supply an identifier string from fetchId.
 */
package unnamed;

/**
 * 设备标识的获取者
 */
public abstract class IdTracker {
    private final String name;

    public IdTracker(String name) {
        this.name = name;
    }

    public abstract String fetchId();
}
