// Stand-in for Sentry's IScopes (type only).
package io.sentry;

public interface IScopes {
}
