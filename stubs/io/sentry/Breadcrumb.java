// Stand-in for Sentry's Breadcrumb (type only).
package io.sentry;

public class Breadcrumb {
}
