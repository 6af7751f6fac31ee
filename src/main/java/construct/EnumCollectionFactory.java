/*
 * Reads the first type argument of a parameterized type such as EnumSet<Color> and builds an empty
 * set for kind 0, or an empty map for any other kind, keyed by that class. A raw type, or an
 * argument that is not a plain Class, such as a wildcard, ends in JsonIOException.
 */
package construct;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/** Kind 0 makes an empty EnumSet, kind 1 an empty EnumMap, of the type's enum argument. */
public final class EnumCollectionFactory implements InstanceFactory {
    private final Type type;
    private final int kind;

    public EnumCollectionFactory(Type type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        if (type instanceof ParameterizedType) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (element instanceof Class) {
                return kind == 0 ? EnumSet.noneOf((Class) element) : new EnumMap((Class) element);
            }
        }
        throw new JsonIOException("Invalid " + (kind == 0 ? "EnumSet" : "EnumMap") + " type: " + type);
    }
}
