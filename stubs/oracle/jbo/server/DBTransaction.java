// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.jbo.JboException;

/**
 * The module's one transaction, over one JDBC connection that commits only when told.
 */
public class DBTransaction {
    private final Connection connection;

    DBTransaction(String jdbcUrl) {
        try {
            connection = DriverManager.getConnection(jdbcUrl);
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    public PreparedStatement createPreparedStatement(String sql, int noRowsPrefetch) {
        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            statement.setFetchSize(noRowsPrefetch);
            return statement;
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    public void commit() {
        try {
            connection.commit();
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    void closeConnection() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }
}
