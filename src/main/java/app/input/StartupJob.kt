/*
 * run() starts the host engine and returns whatever that start call yields.
 */
package app.input

public class StartupJob(
    private val host: InputHost,
) {
    public suspend fun run(): Any? {
        return host.engine.start()
    }
}
