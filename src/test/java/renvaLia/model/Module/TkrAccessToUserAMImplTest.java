/*
 * Tests the application module against an in-memory H2 database. Each test creates a fresh module,
 * seeds the same users, roles, tickers, organisations and grants, and afterwards releases the
 * module and shuts the database down. Most tests start with loadPage for cloud C1, location 1 and
 * head office H1. They then drive the form row and the module's methods and check the table's
 * rows, the form's fields, the bind values, or the database itself through count. The last test
 * uses the remote configuration to call the module's methods through a client proxy.
 */
package renvaLia.model.Module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.client.Configuration;
import oracle.jbo.domain.RowID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import renvaLia.model.Module.client.TkrAccessToUserAMClient;
import renvaLia.model.View.DualVORowImpl;
import renvaLia.model.View.FinSecTkrUsrVOImpl;
import renvaLia.model.View.FinSecTkrUsrVORowImpl;

/**
 * Each test creates the module through Configuration on a new in-memory H2 database holding the
 * schema, with rows of two clouds: cloud C1, location 1, head office H1 holds rows
 * (user 1, O1, ticker 10, position 1), (user 1, O2, ticker 11, position 0), (user 2, O1, ticker 10, position 2).
 */
class TkrAccessToUserAMImplTest {
    private static final String AM_DEF = "renvaLia.model.Module.TkrAccessToUserAM";
    /**
     * Leaves USR_ID_CREATE, its date and DEL_FLG unset; callers append one or more value tuples.
     */
    private static final String INSERT_TKR_USR = "INSERT INTO FIN$SEC_TKR_USR (FIN_TKR_SLOC_ID, FIN_TKR_ID, " +
        "FIN_TKR_USR_ID, FIN_TKR_POS, FIN_TKR_CLD_ID, FIN_TKR_HO_ORG_ID, FIN_TKR_ORG_ID) VALUES ";

    private TkrAccessToUserAMImpl am;
    private Connection db;

    @BeforeEach
    void createModule() throws SQLException {
        am = (TkrAccessToUserAMImpl)Configuration.createRootApplicationModule(AM_DEF, "TkrAccessToUserAMLocal");
        // H2 keeps a named in-memory database only while a connection to it is open, so db keeps
        // it alive for the whole test.
        db = DriverManager.getConnection("jdbc:h2:mem:tkr");
        // Cloud C2, head office H2, O3 and O9 are seeded so the tests can check that the scope
        // leaves them out. User 1 has a third row in location 2, giving three rows in the database
        // but two on the page.
        sql("INSERT INTO FIN$SEC_USR VALUES (1, 'Ann', 'C1'), (2, 'Bob', 'C1'), (3, 'Cid', 'C2')",
            "INSERT INTO FIN$SEC_ROLE VALUES (1, 'Admin', 'C1'), (2, 'Admin', 'C2')",
            "INSERT INTO FIN$TKR VALUES (10, 'AAA', 'C1'), (11, 'BBB', 'C1'), (12, 'CCC', 'C2')",
            "INSERT INTO FIN$ORG VALUES ('O1', 'Org 1', 'C1', 'H1'), ('O2', 'Org 2', 'C1', 'H1'), " +
            "('O3', 'Org 3', 'C1', 'H2'), ('O9', 'Org 9', 'C2', 'H1')",
            INSERT_TKR_USR + "(1, 10, 1, 1, 'C1', 'H1', 'O1'), (1, 11, 1, 0, 'C1', 'H1', 'O2'), " +
            "(1, 10, 2, 2, 'C1', 'H1', 'O1'), (2, 10, 1, 1, 'C1', 'H1', 'O1'), (1, 12, 3, 1, 'C2', 'H1', 'O9')");
    }

    @AfterEach
    void release() throws SQLException {
        Configuration.releaseRootApplicationModule(am, true);
        // SHUTDOWN drops the in-memory database, so the next test seeds a new one instead of
        // adding to old rows.
        sql("SHUTDOWN");
    }

    /**
     * The statements run in order on one statement object. db keeps JDBC's default auto-commit, so
     * each seed insert is committed at once.
     */
    private void sql(String... statements) throws SQLException {
        try (Statement statement = db.createStatement()) {
            for (String s : statements) {
                statement.execute(s);
            }
        }
    }

    /**
     * Reads the table through db rather than through the module, so it checks what the module's
     * commits actually wrote.
     */
    private int count(String where) throws SQLException {
        try (ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM FIN$SEC_TKR_USR WHERE " + where)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Gives one attribute of each row in range, in row order, for comparing with List.of.
     */
    private static List<Object> values(RowSet rowSet, String attribute) {
        return Arrays.stream(rowSet.getAllRowsInRange()).map(r -> r.getAttribute(attribute)).toList();
    }

    /**
     * Same call order as a page load: scope binds, load, copy the scope into the form, then return
     * the form row.
     */
    private DualVORowImpl loadPage(Integer usrId) {
        am.setBindVar(1, "C1", "H1", usrId);
        am.on_load_page();
        am.setCloudBindVar();
        return (DualVORowImpl)am.getDualVO1().getCurrentRow();
    }

    @Test
    void pageLoadShowsTheUsersRowsAndFillsTheForm() {
        am.setBindVar(1, "C1", "H1", 1);
        // Two rows: user 1's O1 and O2 grants in location 1. The location-2 row is left out.
        assertEquals(2, am.on_load_page());
        am.setCloudBindVar();
        DualVORowImpl form = (DualVORowImpl)am.getDualVO1().getCurrentRow();
        assertEquals(List.of(1, 1), values(am.getFinSecTkrUsrVO1(), "FinTkrUsrId"));
        assertEquals(List.of("C1", 1, "H1"), List.of(form.getCldId(), form.getSlocId(), form.getHoOrgId()));
        assertEquals("H1", am.getDualVO1().getNamedWhereClauseParam("BindHoOrgId"));
        // A second on_load_page must keep this form row and the ticker typed into it.
        form.setTickerId(10);
        am.on_load_page();
        assertSame(form, am.getDualVO1().getCurrentRow());
        assertEquals(10, form.getTickerId());
    }

    @Test
    void listsHoldTheCloudsUsersRolesTickersAndOrganisations() {
        // Only cloud C1's entries are expected in the lists. Cid, role 2, ticker 12 and O9 belong
        // to C2, and O3 belongs to head office H2.
        DualVORowImpl form = loadPage(null);
        assertEquals(List.of("Ann", "Bob"), values(form.getLovUserVO(), "UsrName"));
        assertEquals(List.of(1), values(form.getLovRoleVO(), "RoleId"));
        assertEquals(List.of(10, 11), values(form.getLovTkrVO(), "TkrId"));
        assertEquals(List.of("O1", "O2"), values(form.getLovOrgVO1(), "OrgId"));
        FinSecTkrUsrVORowImpl row = (FinSecTkrUsrVORowImpl)am.getFinSecTkrUsrVO1().getCurrentRow();
        assertEquals(List.of(10, 11), values(row.getLovTkrVO(), "TkrId"));
        assertEquals(List.of(1, 2), values(row.getLovUserVO(), "UsrId"));
    }

    @Test
    void searchFiltersByTheFormFieldsAndEmptyFieldsDoNot() {
        DualVORowImpl form = loadPage(1);
        form.setTickerId(10);
        form.setOrgName("O1");
        // With an empty position there is no position filter, so ticker 10 in O1 gives users 1 and
        // 2. Position "2" keeps only user 2, and adding user 1 leaves no rows.
        form.setPostype("");
        am.searchTkrTable();
        assertEquals(List.of(1, 2), values(am.getFinSecTkrUsrVO1(), "FinTkrUsrId"));
        form.setPostype("2");
        am.searchTkrTable();
        assertEquals(List.of(2), values(am.getFinSecTkrUsrVO1(), "FinTkrUsrId"));
        form.setUserTypeId(1);
        am.searchTkrTable();
        assertEquals(0, am.getFinSecTkrUsrVO1().getRowCount());
    }

    @Test
    void resetClearsTheSearch() {
        DualVORowImpl form = loadPage(1);
        form.setTickerId(11);
        form.setUserTypeId(1);
        form.setOrgName("O2");
        form.setPostype("0");
        am.searchTkrTable();
        am.resetTkrTable();
        FinSecTkrUsrVOImpl vo = am.getFinSecTkrUsrVO1();
        // Three rows, not user 1's two, because the reset also cleared the user bind that
        // loadPage(1) set.
        assertEquals(3, vo.getRowCount());
        assertEquals(Arrays.asList(null, null, null, null),
                     Arrays.asList(form.getTickerId(), form.getUserTypeId(), form.getOrgName(), form.getPostype()));
        assertEquals(Arrays.asList(null, null, null, null),
                     Arrays.asList(vo.getBindTkrId(), vo.getBindUserId(), vo.getBindOrgId(), vo.getBindPos()));
    }

    @Test
    void refreshRequeriesWithTheBindsItHas() throws SQLException {
        DualVORowImpl form = loadPage(null);
        form.setTickerId(11);
        am.searchTkrTable();
        // refreshVo keeps the ticker-11 filter, so the new ticker-11 row for user 2 appears next
        // to user 1's O2 row, while the ticker-10 row does not.
        sql(INSERT_TKR_USR + "(1, 11, 2, 3, 'C1', 'H1', 'O1'), (1, 10, 2, 3, 'C1', 'H1', 'O1')");
        am.refreshVo();
        assertEquals(List.of(1, 2), values(am.getFinSecTkrUsrVO1(), "FinTkrUsrId"));
    }

    @Test
    void generateInsertsTheChosenTickerAndCommits() throws SQLException {
        // User 7 is passed to setBindVar, so it is also the recorded creator, as USR_ID_CREATE = 7
        // checks. The empty Postype is stored as position 0.
        DualVORowImpl form = loadPage(7);
        form.setTickerId(11);
        form.setOrgName("O1");
        form.setPostype("");
        assertEquals("Ticker 11 given to user 7 in organisation O1", am.generateData(7));
        assertEquals(1, count("FIN_TKR_USR_ID = 7 AND FIN_TKR_ID = 11 AND FIN_TKR_POS = 0 AND USR_ID_CREATE = 7 " +
                              "AND DEL_FLG = 'N' AND FIN_TKR_CLD_ID = 'C1' AND FIN_TKR_SLOC_ID = 1 AND FIN_TKR_HO_ORG_ID = 'H1'"));
        FinSecTkrUsrVORowImpl row = (FinSecTkrUsrVORowImpl)am.getFinSecTkrUsrVO1().getCurrentRow();
        // After the insert the table, still filtered to user 7, holds the new row. Its creation
        // date comes from SYSDATE.
        assertEquals(LocalDate.now(), row.getUsrIdCreateDt().timestampValue().toLocalDateTime().toLocalDate());
    }

    @Test
    void generateWithoutTickerOrOrganisationInsertsNothing() throws SQLException {
        DualVORowImpl form = loadPage(7);
        // First both fields are missing; then an empty organisation still counts as missing. count
        // then shows that neither call inserted anything.
        assertEquals("Nothing generated, missing: ticker organisation", am.generateData(7));
        form.setTickerId(11);
        form.setOrgName("");
        assertEquals("Nothing generated, missing: organisation", am.generateData(7));
        assertEquals(0, count("FIN_TKR_USR_ID = 7"));
    }

    @Test
    void removedPlacedRowsAreDeletedFromTheDatabase() throws SQLException {
        // With no user filter, the table shows the scope's three rows; the second and third are
        // taken out.
        loadPage(null);
        FinSecTkrUsrVOImpl vo = am.getFinSecTkrUsrVO1();
        Row[] rows = vo.getAllRowsInRange();
        vo.setCurrentRow(rows[1]);
        vo.removeCurrentRow();
        vo.setCurrentRow(rows[2]);
        vo.removeCurrentRow();
        assertEquals(List.of(rows[0]), Arrays.asList(vo.getAllRowsInRange()));
        am.deleteRows("C1", 1);
        // Afterwards the database keeps all three of user 1's rows and none of user 2's.
        assertEquals(0, count("FIN_TKR_USR_ID = 2"));
        assertEquals(3, count("FIN_TKR_USR_ID = 1"));
        // The first deleteRows cleared the recorded pairs, so this re-inserted row survives the
        // second call.
        sql(INSERT_TKR_USR + "(1, 10, 2, 2, 'C1', 'H1', 'O1')");
        am.deleteRows("C1", 1);
        assertEquals(1, count("FIN_TKR_USR_ID = 2"));
    }

    @Test
    void rowsAreReadAndWrittenByName() {
        DualVORowImpl form = loadPage(null);
        // The by-name access that page bindings use must reach the same values as the typed
        // getters, and the list accessor must return a RowSet.
        form.setAttribute("TickerId", 11);
        assertEquals(11, form.getTickerId());
        assertEquals(List.of(10, 11), values((RowSet)form.getAttribute("LovTkrVO"), "TkrId"));
        FinSecTkrUsrVORowImpl row = (FinSecTkrUsrVORowImpl)am.getFinSecTkrUsrVO1().getCurrentRow();
        row.setAttribute("FinTkrPos", 5);
        assertEquals(5, row.getAttribute("FinTkrPos"));
        // FinTkrId comes back as a Long, 10L, while the FinTkrPos written as Integer 5 is returned
        // as written.
        assertEquals(10L, row.getAttribute("FinTkrId"));
        assertInstanceOf(RowID.class, row.getAttribute("Rowid"));
        // The row's entity must read the same organisation as the row shows.
        assertEquals("O1", row.getFinSecTkrUsrEO().getAttribute("FinTkrOrgId"));
    }

    @Test
    void remoteClientRunsEveryMethodOnTheServerModule() throws SQLException {
        TkrAccessToUserAMClient client =
            (TkrAccessToUserAMClient)Configuration.createRootApplicationModule(AM_DEF, "TkrAccessToUserAMRemote");
        client.setBindVar(1, "C1", "H1", 1);
        assertEquals(2, client.on_load_page());
        client.setCloudBindVar();
        assertEquals("Nothing generated, missing: ticker organisation", client.generateData(1));
        client.searchVo();
        assertEquals(3, client.on_load_page());
        // The later calls must not remove this row: deleteRows has nothing recorded here. The
        // reset cleared the user bind, so the final load counts the scope's three rows plus this
        // one.
        sql(INSERT_TKR_USR + "(1, 11, 2, 3, 'C1', 'H1', 'O1')");
        client.refreshVo();
        client.searchTkrTable();
        client.resetTkrTable();
        client.deleteRows("C1", 1);
        assertEquals(4, client.on_load_page());
        Configuration.releaseRootApplicationModule(client, true);
    }
}
