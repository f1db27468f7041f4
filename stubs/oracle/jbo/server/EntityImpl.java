// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.server;

import oracle.jbo.Row;

/**
 * The entity a view row shows: its attributes are the row's.
 */
public class EntityImpl {
    private final Row row;

    EntityImpl(Row row) {
        this.row = row;
    }

    public Object getAttribute(String name) {
        return row.getAttribute(name);
    }
}
