/*
 * Wraps another component's factory so that each create call runs inside an Android trace section
 * labelled with name. The section ends even when the factory throws.
 */
package tracing;

import android.os.Trace;

import components.ComponentSpec;

/** Runs a component's factory inside a trace section named after the component. */
public final class NamedComponentFactory implements ComponentSpec.Factory {
    public final String name;
    public final int role;
    public final ComponentSpec component;

    public NamedComponentFactory(String name, int role, ComponentSpec component) {
        this.name = name;
        this.role = role;
        this.component = component;
    }

    @Override
    public Object create(Object container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            // The finally keeps each beginSection paired with an endSection on this thread, so a
            // failing factory leaves no section open.
            Trace.endSection();
        }
    }
}
