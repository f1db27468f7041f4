package renvaLia.example;

import oracle.jbo.Row;
import oracle.jbo.client.Configuration;

import renvaLia.model.Module.TkrAccessToUserAMImpl;
import renvaLia.model.View.FinSecTkrUsrVORowImpl;

/**
 * Does the host's part for the page: creates the module, loads the page for the cloud, location,
 * head office and user given as arguments, and prints the table.
 */
public class TkrAccessToUserExample {
    public static void main(String[] args) {
        TkrAccessToUserAMImpl am = (TkrAccessToUserAMImpl)Configuration.createRootApplicationModule(
            "renvaLia.model.Module.TkrAccessToUserAM", "TkrAccessToUserAMLocal");
        am.setBindVar(Integer.valueOf(args[1]), args[0], args[2], Integer.valueOf(args[3]));
        System.out.println("on_load_page: " + am.on_load_page() + " rows");
        am.setCloudBindVar();
        for (Row r : am.getFinSecTkrUsrVO1().getAllRowsInRange()) {
            FinSecTkrUsrVORowImpl row = (FinSecTkrUsrVORowImpl)r;
            System.out.println("user " + row.getFinTkrUsrId() + ", ticker " + row.getFinTkrId() + ", organisation " +
                               row.getFinTkrOrgId() + ", position " + row.getFinTkrPos());
        }
        Configuration.releaseRootApplicationModule(am, true);
    }
}
