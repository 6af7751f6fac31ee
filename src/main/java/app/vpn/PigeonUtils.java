/*
 * Static builders for the reply lists that ApiMessageHandler sends. The list length alone tells a
 * result apart from an error.
 */
package app.vpn;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Pigeon's reply helpers: a successful reply is a one-item list, a failed one is
 * [code, message, details].
 */
public final class PigeonUtils {
  private PigeonUtils() {}

  public static List<Object> wrapResult(Object result) {
    List<Object> reply = new ArrayList<>(1);
    reply.add(result);
    return reply;
  }

  public static List<Object> wrapError(Throwable exception) {
    List<Object> errorList = new ArrayList<>(3);
    // A PigeonError supplies its own code and message, and its details are always null.
    if (exception instanceof PigeonError) {
      PigeonError error = (PigeonError) exception;
      errorList.add(error.code);
      errorList.add(error.getMessage());
      errorList.add(null);
    } else {
      // Any other throwable is described by its class's simple name, its toString, and its cause
      // plus stack trace. For example, an IOException gets the code IOException.
      errorList.add(exception.getClass().getSimpleName());
      errorList.add(exception.toString());
      errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
    return errorList;
  }
}
