/*
 * Declares the operations a client can call on this application module; extending
 * ApplicationModule lets the client proxy implement it and forward each call.
 */
package renvaLia.model.Module.common;

import oracle.jbo.ApplicationModule;

public interface TkrAccessToUserAM extends ApplicationModule {
    Integer on_load_page();

    void refreshVo();

    void setCloudBindVar();

    void setBindVar(Integer bindSlocId, String bindCldId, String bindHoOrgId,
                    Integer bindUserId);

    String generateData(Integer finTkrUsrId);

    void resetTkrTable();

    void searchTkrTable();

    void deleteRows(String cldId, Integer slocId);
}
