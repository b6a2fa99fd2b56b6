// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served here; see DWebView): how a
// Java method called from the page answers it later, once (complete) or in steps (setProgressData).
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Answers the page with a value; the call is then over. */
    void complete(T value);

    /** Ends the call with no value. */
    void complete();

    /** Answers the page with a value; more may follow. */
    void setProgressData(T value);
}
