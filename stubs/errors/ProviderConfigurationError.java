// Stand-in for androidx.credentials GetCredentialProviderConfigurationException.
package errors;

public class ProviderConfigurationError extends ErrorType {
    public ProviderConfigurationError(String message) {
        super(message);
    }
}
