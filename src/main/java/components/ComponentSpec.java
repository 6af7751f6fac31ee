package components;

import java.util.Set;

/** A component: what it provides, what it needs, and the factory that makes it. */
public final class ComponentSpec {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Factory factory;
    public final Set publishedEvents;

    /**
     * The sets are stored as given, not copied; changing them later changes this spec.
     */
    public ComponentSpec(String name, Set interfaces, Set dependencies, int instantiation, int type, Factory factory, Set publishedEvents) {
        this.name = name;
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }

    /** Makes the component's instance from the container. */
    public interface Factory {
        /**
         * Gets the container so it can resolve the component's dependencies.
         */
        Object create(Object container);
    }
}
