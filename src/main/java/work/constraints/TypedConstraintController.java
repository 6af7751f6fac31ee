/*
 * Covers several constraints in one class, switching on constraintType. Types 0, 1 and default
 * read boolean work spec flags and expect Boolean states. Types 2 and 3 read the required network
 * type and expect NetworkState values.
 */
package work.constraints;

import android.os.Build;

import constraints.NetworkState;
import model.WorkSpec;
import trackers.ConstraintTracker;

public final class TypedConstraintController extends ConstraintController {
  // Selects which constraint of a work spec this controller checks.
  public final int constraintType;

  public TypedConstraintController(ConstraintTracker tracker, int constraintType) {
    super(tracker);
    this.constraintType = constraintType;
  }

  @Override
  public final boolean matchesWorkSpec(WorkSpec workSpec) {
    switch (this.constraintType) {
      case 0:
        return workSpec.constraints.requiresCharging;
      case 1:
        return workSpec.constraints.requiresBatteryNotLow;
      case 2:
        return workSpec.constraints.requiredNetworkType == 2;
      case 3:
        int state = workSpec.constraints.requiredNetworkType;
        // Type 3 matches network type 3 on every SDK, and network type 6 only from SDK 30 up.
        return (state == 3) || (Build.VERSION.SDK_INT >= 30 && state == 6);
      default:
        return workSpec.constraints.requiresStorageNotLow;
    }
  }

  @Override
  public final boolean isConstrained(Object state) {
    switch (this.constraintType) {
      case 0:
        boolean constraintValue = (Boolean) state;
        return !constraintValue;
      case 1:
        return !(Boolean) state;
      case 2:
        NetworkState networkState = (NetworkState) state;
        // A connected but unvalidated network still counts as constrained.
        return !networkState.isConnected || !networkState.isValidated;
      case 3:
        NetworkState networkState2 = (NetworkState) state;
        // Type 3 is constrained while disconnected or metered, so only a connected, unmetered
        // network passes.
        return !networkState2.isConnected || networkState2.isMetered;
      default:
        return !(Boolean) state;
    }
  }
}
