/*
 * Callback that flush invokes on its worker thread once the stored events are sent, or found to be
 * empty.
 */
package sdk.wappier.com.events;

public interface FlushListener {
    void onCompletedFlush();
}
