package analytics;

/** The service-side host that InitializableComponents belong to. */
public class ComponentHost {
}
