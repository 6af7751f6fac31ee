package components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The set of a component's providers; once built, new providers are resolved into it at once. */
public class LazySet {
    public final Set<inject.Provider> providers = ConcurrentHashMap.newKeySet();
    /**
     * Null until the set is built; volatile so every thread sees it once set.
     */
    public volatile Set<Object> actualSet;
}
