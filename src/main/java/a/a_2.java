package a;

import java.util.ArrayList;
import java.util.List;

/**
 * Pigeon's wrapResult: a successful reply is a one-item list.
 */
public final class a_2 {
  private a_2() {}

  public static List<Object> H(Object result) {
    List<Object> reply = new ArrayList<>(1);
    reply.add(result);
    return reply;
  }
}
