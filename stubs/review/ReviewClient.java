// Stand-in for Play In-App Review's service client: package name and connector (null without Play Store).
package review;

public class ReviewClient {
    public static final logging.Logger LOGGER = new logging.Logger("ReviewService");
    public final String packageName;
    public final service.ServiceConnector connector;

    public ReviewClient(String packageName, service.ServiceConnector connector) {
        this.packageName = packageName;
        this.connector = connector;
    }
}
