// Stand-in for Sentry's IScope (type only).
package io.sentry;

public class IScope {
}
