// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo;

/**
 * The rows a query returned, with a current row.
 */
public interface RowSet {
    void executeQuery();

    int getRowCount();

    Row[] getAllRowsInRange();

    Row getCurrentRow();

    void setCurrentRow(Row row);
}
