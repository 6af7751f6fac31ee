/*
 * Applies to work specs whose required network type is 5. It treats them as unconstrained only
 * while the network state is both connected and metered.
 */
package work.constraints;

import constraints.NetworkState;
import model.WorkSpec;
import trackers.ConstraintTracker;
import work.Logger;

public final class NetworkMeteredController extends ConstraintController {

  static {
    Logger.createTag("NetworkMeteredCtrlr");
  }

  @Override
  public final boolean matchesWorkSpec(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == 5;
  }

  @Override
  public final boolean isConstrained(Object state) {
    boolean constrained;
    // Breaking out of the labelled block skips setting the flag to true. So connected plus metered
    // gives false, and being disconnected or unmetered gives true.
    check: {
      NetworkState networkState = (NetworkState)state;
      boolean connected = networkState.isConnected;
      constrained = false;
      if (connected) {
        boolean metered = networkState.isMetered;
        if (metered) {
          break check;
        }
      }

      constrained = true;
    }

    return constrained;
  }

  public NetworkMeteredController(ConstraintTracker tracker) {
    super(tracker);
  }
}
