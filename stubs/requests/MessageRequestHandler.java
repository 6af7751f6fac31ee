// Stand-in for a vendor Kotlin fun-interface that handles a request.
package requests;

public interface MessageRequestHandler {
    Object handleRequest(MessageRequest request);
}
