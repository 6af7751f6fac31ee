package app.vpn;

/**
 * Error carrying a code string alongside an optional message.
 */
public final class PigeonError extends Throwable {
  public PigeonError(String code2, int defaultMask, String message2) {
    // bit 2 of the mask means the message argument was left out
    String message = (defaultMask & 2) != 0 ? null : message2;
    code = code2;
    superMessage = message;
  }

  public final String code;
  public final String superMessage;

  @Override
  public final String getMessage() {
    return superMessage;
  }

}
