/*
 * Tests that IdentityWeakReference compares referents by identity rather than equals, and keeps
 * the hash taken at construction after clear(); a cleared reference still equals itself but no
 * longer equals another reference to its former referent.
 */
package app.measurement.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdentityWeakReferenceTest {
    @Test
    public void equalByReferentIdentityWithAFixedHash() {
        String a = new String("v");
        IdentityWeakReference r1 = new IdentityWeakReference(a);
        IdentityWeakReference r2 = new IdentityWeakReference(a);
        assertEquals(r1, r2);
        assertEquals(r1.hashCode(), r2.hashCode());
        assertNotEquals(r1, new IdentityWeakReference(new String("v")));
        int hash = r1.hashCode();
        r1.clear();
        assertEquals(hash, r1.hashCode());
        assertTrue(r1.equals(r1));
        assertFalse(r1.equals(r2));
    }
}
