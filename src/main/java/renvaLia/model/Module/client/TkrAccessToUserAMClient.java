/*
 * Client-side proxy for the application module: each method forwards to a server-side exported
 * method, named by a string, through riInvokeExportedMethod and casts any returned Object to its
 * declared type.
 */
package renvaLia.model.Module.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;

import renvaLia.model.Module.common.TkrAccessToUserAM;

public class TkrAccessToUserAMClient extends ApplicationModuleImpl implements TkrAccessToUserAM {
    public TkrAccessToUserAMClient() {
    }

    public void searchVo() {
        // Null type and value arrays call the exported method with no parameters.
        riInvokeExportedMethod(this, "searchTkrTable", null, null);
    }

    public void deleteRows(String cldId, Integer slocId) {
        // Type names and values must match the exported signature in count and order, here cldId
        // then slocId.
        riInvokeExportedMethod(this, "deleteRows", new String[] { "java.lang.String","java.lang.Integer" },
                                new Object[] { cldId,slocId });
    }

    public String generateData(Integer finTkrUsrId) {
        // A result of another type raises ClassCastException at this cast.
        return (String)riInvokeExportedMethod(this, "generateData", new String[] { "java.lang.Integer" },
                                              new Object[] { finTkrUsrId });
    }

    public Integer on_load_page() {
        return (Integer)riInvokeExportedMethod(this, "on_load_page", null, null);
    }

    public void refreshVo() {
        riInvokeExportedMethod(this, "refreshVo", null, null);
    }

    public void resetTkrTable() {
        riInvokeExportedMethod(this, "resetTkrTable", null, null);
    }

    public void searchTkrTable() {
        riInvokeExportedMethod(this, "searchTkrTable", null, null);
    }

    public void setBindVar(Integer bindSlocId, String bindCldId, String bindHoOrgId, Integer bindUserId) {
        // Values go in the order slocId, cldId, hoOrgId, userId, matching the type names.
        riInvokeExportedMethod(this, "setBindVar",
                               new String[] { "java.lang.Integer","java.lang.String","java.lang.String","java.lang.Integer" },
                               new Object[] { bindSlocId,bindCldId,bindHoOrgId,bindUserId });
    }

    public void setCloudBindVar() {
        riInvokeExportedMethod(this, "setCloudBindVar", null, null);
    }

}
