package app.runtime;

/** Marks a value binding. */
public interface Binding {
}
