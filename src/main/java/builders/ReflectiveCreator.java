/*
 * Builds an instance from a reflective target: kind 15 treats target as a Constructor, and any
 * other kind treats it as a Class allocated without running a constructor. An exception thrown
 * inside the constructor is rethrown around its cause, and any other failure, including a target
 * of the wrong type, becomes a JsonIOException naming the target.
 */
package builders;

import com.google.gson.JsonIOException;
import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Kind 15 calls the no-argument constructor; kind 16 allocates without running a constructor. */
public final class ReflectiveCreator implements construct.InstanceFactory {
    private final int kind;
    private final Object target;

    public ReflectiveCreator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object construct() {
        try {
            if (kind == 15) {
                return ((Constructor) target).newInstance();
            }
            return UnsafeAllocator.INSTANCE.newInstance((Class) target);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor", e.getCause());
        } catch (Exception e) {
            throw new JsonIOException("Unable to create instance of " + target, e);
        }
    }
}
