// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo;

/**
 * An application module as its clients see it: the server module itself or its remote proxy.
 */
public interface ApplicationModule {
    /**
     * Ends the module and closes its database connection.
     */
    void remove();
}
