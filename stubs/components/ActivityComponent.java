// Stand-in for Tink's EngineFactory policy: loads a JCE engine by algorithm.
package components;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface ActivityComponent {
    Object loadKey(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
