/*
 * Error handler that prints a throwable's stack trace to standard error.
 */
package onekey

internal object PrintStackTraceHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
