/*
 * Base for components that must be set up exactly once: initialize runs the subclass hook and then
 * sets the flag, checkInitialized rejects use before that, and Counters tallies creations and
 * setups.
 */
package analytics;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ComponentHost host) {
        super(host);
        Counters.componentsCreated++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // If onInitialize throws, the flag stays false and the counter is unchanged, so initialize
        // can be called again.
        onInitialize();
        Counters.componentsInitialized++;
        initialized = true;
    }

    public abstract void onInitialize();
}
