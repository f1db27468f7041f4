// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo;

/**
 * A row whose attributes are read and written by name, as the page's bindings do.
 */
public interface Row {
    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
