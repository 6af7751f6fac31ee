// Stand-in for androidx FragmentManager.LaunchedFragmentInfo.
package fragments;

public class IntentSenderRequest {
    public final String fragmentWho;
    public final int requestCode;

    public IntentSenderRequest(String fragmentWho, int requestCode) {
        this.fragmentWho = fragmentWho;
        this.requestCode = requestCode;
    }
}
