package app.input;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * What the input jobs act on: the host's engine.
 */
public interface InputHost {
    /**
     * Jobs reach the engine only through this call.
     */
    FlutterEngine getEngine();
}
