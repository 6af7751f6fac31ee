// Stand-in for Sentry's ViewHierarchyNode (type only).
package io.sentry.android.replay.viewhierarchy;

public class ViewHierarchyNode {
}
