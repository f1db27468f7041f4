/*
 * Backs a screen that lists which users hold which tickers within one cloud, location and head
 * office, with a one-row form (DualVO1) whose fields filter that table and supply new grants.
 * setBindVar must run first: it keeps the acting user and puts the scope binds on FinSecTkrUsrVO1,
 * which later methods read back as the scope for inserts and for the form. on_load_page queries
 * the form when it has no current row, and setCloudBindVar needs that row. Searching, resetting,
 * refreshing and a successful generateData each requery the table, while generateData and
 * deleteRows write with plain SQL through executeUpdate and commit the module's transaction.
 */
package renvaLia.model.Module;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import java.util.ArrayList;

import oracle.jbo.JboException;
import oracle.jbo.server.ApplicationModuleImpl;

import renvaLia.model.Module.common.TkrAccessToUserAM;
import renvaLia.model.View.DualVOImpl;
import renvaLia.model.View.DualVORowImpl;
import renvaLia.model.View.FinSecTkrUsrVOImpl;

/**
 * Application module of the screen "ticker access to user": the table of ticker rows
 * (FinSecTkrUsrVO1) and the form above it (DualVO1).
 */
public class TkrAccessToUserAMImpl extends ApplicationModuleImpl implements TkrAccessToUserAM {
    /**
     * User given to setBindVar: the creator of generated rows.
     */
    private Integer usrId;

    /**
     * [user id, org id] of each placed row taken out of the table, deleted by deleteRows.
     */
    private ArrayList<ArrayList<String>> deletedList = new ArrayList<>();

    /**
     * This is the default constructor (do not remove).
     */
    public TkrAccessToUserAMImpl() {
    }

    /**
     * Container's getter for FinSecTkrUsrVO1.
     * @return FinSecTkrUsrVO1
     */
    public FinSecTkrUsrVOImpl getFinSecTkrUsrVO1() {
        return (FinSecTkrUsrVOImpl)findViewObject("FinSecTkrUsrVO1");
    }

    /**
     * Container's getter for DualVO1.
     * @return DualVO1
     */
    public DualVOImpl getDualVO1() {
        return (DualVOImpl)findViewObject("DualVO1");
    }

    /**
     * Records a [user id, org id] pair for deleteRows.
     */
    public void addToDeletedList(ArrayList<String> deletedRow) {
        deletedList.add(deletedRow);
    }

    /**
     * bindUserId does two jobs: it becomes the creator recorded by generateData and also the
     * table's user filter, until searchTkrTable or resetTkrTable replaces that filter.
     */
    public void setBindVar(Integer bindSlocId, String bindCldId, String bindHoOrgId,
                           Integer bindUserId) {
        usrId = bindUserId;
        FinSecTkrUsrVOImpl vo = getFinSecTkrUsrVO1();
        vo.setBindSlocId(bindSlocId);
        vo.setBindCldId(bindCldId);
        vo.setBindHoOrgId(bindHoOrgId);
        vo.setBindUserId(bindUserId);
        vo.executeQuery();
    }

    public Integer on_load_page() {
        // The form is queried only while it has no current row, so a later page load keeps the
        // same form row and whatever was typed into it.
        if (getDualVO1().getCurrentRow() == null) {
            getDualVO1().executeQuery();
        }
        FinSecTkrUsrVOImpl vo = getFinSecTkrUsrVO1();
        // Requeries with whatever binds are set at this point and returns the count, for example 2
        // for user 1 in cloud C1, location 1, head office H1.
        vo.executeQuery();
        return vo.getRowCount();
    }

    public void setCloudBindVar() {
        FinSecTkrUsrVOImpl vo = getFinSecTkrUsrVO1();
        DualVOImpl dual = getDualVO1();
        // Relies on on_load_page having queried DualVO1; with no current row, row is null and the
        // first setter throws.
        DualVORowImpl row = (DualVORowImpl)dual.getCurrentRow();
        row.setCldId(vo.getBindCldId());
        row.setSlocId(vo.getBindSlocId());
        row.setHoOrgId(vo.getBindHoOrgId());
        // The scope goes both into the form row's attributes and into DualVO1's named where-clause
        // parameters, which its queries bind by name.
        dual.setNamedWhereClauseParam("BindCldId", vo.getBindCldId());
        dual.setNamedWhereClauseParam("BindSlocId", vo.getBindSlocId());
        dual.setNamedWhereClauseParam("BindHoOrgId", vo.getBindHoOrgId());
    }

    public void searchTkrTable() {
        DualVORowImpl row = (DualVORowImpl)getDualVO1().getCurrentRow();
        FinSecTkrUsrVOImpl vo = getFinSecTkrUsrVO1();
        // emptyToNull makes an empty field mean no filter. Postype is text parsed with
        // Integer.valueOf, so "2" gives BindPos 2 and a non-numeric value throws
        // NumberFormatException.
        String pos = emptyToNull(row.getPostype());
        vo.setBindTkrId(row.getTickerId());
        // This overwrites the user set by setBindVar, so an empty user field removes the user
        // filter.
        vo.setBindUserId(row.getUserTypeId());
        vo.setBindOrgId(emptyToNull(row.getOrgName()));
        vo.setBindPos(pos == null ? null : Integer.valueOf(pos));
        vo.executeQuery();
    }

    public void resetTkrTable() {
        DualVORowImpl row = (DualVORowImpl)getDualVO1().getCurrentRow();
        FinSecTkrUsrVOImpl vo = getFinSecTkrUsrVO1();
        // The scope binds from setBindVar stay, but the user bind is cleared as well, so after a
        // reset every user's rows in the scope are listed.
        row.setTickerId(null);
        row.setUserTypeId(null);
        row.setOrgName(null);
        row.setPostype(null);
        vo.setBindTkrId(null);
        vo.setBindUserId(null);
        vo.setBindOrgId(null);
        vo.setBindPos(null);
        vo.executeQuery();
    }

    public void refreshVo() {
        getFinSecTkrUsrVO1().executeQuery();
    }

    /**
     * Gives the user the ticker chosen in the form, in the organisation chosen, at the position
     * in Postype (empty: 0).
     */
    public String generateData(Integer finTkrUsrId) {
        DualVORowImpl row = (DualVORowImpl)getDualVO1().getCurrentRow();
        FinSecTkrUsrVOImpl vo = getFinSecTkrUsrVO1();
        // OrgName holds the organisation's id, which is inserted as FIN_TKR_ORG_ID.
        String orgId = emptyToNull(row.getOrgName());
        String pos = emptyToNull(row.getPostype());
        // Each missing field adds its word, so with neither set the result is "Nothing generated,
        // missing: ticker organisation"; the ticker is tested only for null because it is not a
        // string.
        String missing = (row.getTickerId() == null ? " ticker" : "") + (orgId == null ? " organisation" : "");
        if (!missing.isEmpty()) {
            return "Nothing generated, missing:" + missing;
        }
        // Location, cloud and head office come from the table's binds, and the creator is usrId
        // from setBindVar, not finTkrUsrId. The position is 0 when Postype is empty and 3 when it
        // is "3".
        executeUpdate("INSERT INTO FIN$SEC_TKR_USR (FIN_TKR_SLOC_ID, FIN_TKR_ID, FIN_TKR_USR_ID, FIN_TKR_POS, " +
                      "USR_ID_CREATE, USR_ID_CREATE_DT, DEL_FLG, FIN_TKR_CLD_ID, FIN_TKR_HO_ORG_ID, FIN_TKR_ORG_ID) " +
                      "VALUES (?, ?, ?, ?, ?, SYSDATE, 'N', ?, ?, ?)", vo.getBindSlocId(), row.getTickerId(),
                      finTkrUsrId, pos == null ? 0 : Integer.valueOf(pos), usrId, vo.getBindCldId(),
                      vo.getBindHoOrgId(), orgId);
        getDBTransaction().commit();
        // The requery shows the new row only when it matches the table's current binds.
        vo.executeQuery();
        return "Ticker " + row.getTickerId() + " given to user " + finTkrUsrId + " in organisation " + orgId;
    }

    /**
     * Deletes from the database, for each recorded pair, that user's rows of that organisation
     * in this cloud and location.
     */
    public void deleteRows(String cldId, Integer slocId) {
        // Each pair deletes all of that user's tickers in that organisation. Integer.valueOf
        // throws on a non-numeric id before anything is committed.
        for (ArrayList<String> deletedRow : deletedList) {
            executeUpdate("DELETE FROM FIN$SEC_TKR_USR WHERE FIN_TKR_USR_ID = ? AND FIN_TKR_ORG_ID = ? " +
                          "AND FIN_TKR_CLD_ID = ? AND FIN_TKR_SLOC_ID = ?", Integer.valueOf(deletedRow.get(0)),
                          deletedRow.get(1), cldId, slocId);
        }
        // There is a single commit after all the deletes. If any delete throws, neither the commit
        // nor the clear runs, and the pairs stay recorded.
        getDBTransaction().commit();
        // Once cleared, a second call deletes nothing until new pairs are added.
        deletedList.clear();
    }

    private void executeUpdate(String sql, Object... params) {
        // Parameters are bound by position, in the order they are passed. try-with-resources
        // closes the statement even when the update throws.
        try (PreparedStatement statement = getDBTransaction().createPreparedStatement(sql, 0)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            // Wraps the checked SQLException in the runtime's unchecked JboException, so callers
            // need no throws clause.
            throw new JboException(e);
        }
    }

    private static String emptyToNull(String value) {
        // Both null and "" give null; a blank such as " " is passed through unchanged.
        return value == null || value.isEmpty() ? null : value;
    }
}
