/*
 * Each construct call returns a new, empty sorted container; any kind other than 29 gets the map.
 */
package builders;

import com.google.gson.internal.LinkedTreeMap;

import java.util.TreeSet;

/** Kind 29 makes a TreeSet, kind 28 a LinkedTreeMap. */
public final class DefaultFactory implements construct.InstanceFactory {
    private final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 29 ? new TreeSet() : new LinkedTreeMap();
    }
}
