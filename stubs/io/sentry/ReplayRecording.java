// Stand-in for Sentry's ReplayRecording (type only).
package io.sentry;

public class ReplayRecording {
}
