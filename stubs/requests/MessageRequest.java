// Stand-in for the request type of a vendor Kotlin fun-interface (parameter type only).
package requests;

public interface MessageRequest {
}
