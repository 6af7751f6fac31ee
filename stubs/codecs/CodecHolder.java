// Stand-in for a merged vendor class: Flutter NavigationChannel's default handler (answers null)
// and Tink's Cipher engine wrapper.
package codecs;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class CodecHolder implements MethodChannel.MethodCallHandler {
    public final int kind;

    public CodecHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.success(null);
    }

    public Object getKey(String algorithm, Object provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, (Provider) provider);
    }
}
