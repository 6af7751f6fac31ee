/*
 * Weak reference usable as a hash key for its referent: the identity hash is captured at
 * construction and stays stable after collection, and equality compares referents with ==.
 */
package app.measurement.config;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference {
    public final int identityHash;

    public IdentityWeakReference(Object instance) {
        this(instance, null);
    }

    public IdentityWeakReference(Object instance, ReferenceQueue queue) {
        super(instance, queue);
        // Captured now because get() returns null once the referent is cleared.
        identityHash = System.identityHashCode(instance);
    }

    // Referents are compared by identity; a cleared reference only equals itself.
    @Override
    public final boolean equals(Object obj) {
        Object obj2 = get();
        return obj2 != null ? (obj instanceof IdentityWeakReference) && ((IdentityWeakReference) obj).get() == obj2 : this == obj;
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
