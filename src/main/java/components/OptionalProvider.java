package components;

import unnamed.MultiCallback;

/** A provider of a component that may become available later; its delegate is set once. */
public class OptionalProvider {
    public static final inject.Provider EMPTY = () -> null;

    public MultiCallback handler;
    public volatile inject.Provider delegate = EMPTY;
}
