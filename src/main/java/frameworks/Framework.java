package frameworks;

/** The app framework a package was built with. */
public enum Framework {
    /**
     * NATIVE_OR_OTHERS covers every framework not listed before it.
     */
    REACT_NATIVE, FLUTTER, IONIC, XAMARIN, NATIVE_OR_OTHERS
}
