package m4;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.vpn.PigeonError;

/**
 * Pigeon's wrapError: a failed reply is [code, message, details].
 */
public final class l_2 {
  private l_2() {}

  public static List<Object> g(Throwable exception) {
    List<Object> errorList = new ArrayList<>(3);
    if (exception instanceof PigeonError) {
      PigeonError error = (PigeonError) exception;
      errorList.add(error.code);
      errorList.add(error.getMessage());
      errorList.add(null);
    } else {
      errorList.add(exception.getClass().getSimpleName());
      errorList.add(exception.toString());
      errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
    return errorList;
  }
}
