/*
 * Applies to work specs whose required network type is 4. It treats them as unconstrained only
 * while the network state is both connected and not roaming.
 */
package work.constraints;

import constraints.NetworkState;
import model.WorkSpec;
import trackers.ConstraintTracker;
import work.Logger;

public final class NetworkNotRoamingController extends ConstraintController {

  static {
    Logger.createTag("NetworkNotRoamingCtrlr");
  }

  @Override
  public final boolean matchesWorkSpec(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == 4;
  }

  @Override
  public final boolean isConstrained(Object state) {
    boolean constrained;
    // Breaking out of the labelled block skips setting the flag to true. So connected plus not
    // roaming gives false, and being disconnected or roaming gives true.
    check: {
      NetworkState networkState = (NetworkState)state;
      boolean connected = networkState.isConnected;
      constrained = false;
      if (connected) {
        boolean notRoaming = networkState.isNotRoaming;
        if (notRoaming) {
          break check;
        }
      }

      constrained = true;
    }

    return constrained;
  }

  public NetworkNotRoamingController(ConstraintTracker tracker) {
    super(tracker);
  }
}
