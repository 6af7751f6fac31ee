// Stand-in for Play services' Identity callback binder: the service answers the task source through it.
package app.core;

public class CallbackStub extends callbacks.ResultCallbackBinder {
    public CallbackStub(IdentityClient client, tasks.TaskSource source) {
        super(source);
    }
}
