// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.domain;

/**
 * The database's address of a table row (H2's _ROWID_ here).
 */
public class RowID {
    private final Object value;

    public RowID(Object value) {
        this.value = value;
    }
}
