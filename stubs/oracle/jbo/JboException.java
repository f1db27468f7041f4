// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo;

/**
 * Unchecked error of the runtime, wrapping the database's or reflection's.
 */
public class JboException extends RuntimeException {
    public JboException(String message) {
        super(message);
    }

    public JboException(Throwable cause) {
        super(cause);
    }
}
