// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.client;

import java.util.Properties;

import oracle.jbo.ApplicationModule;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Creates root application modules from a module definition and one of its configurations:
 * name.JdbcURL (the system property jbo.jdbc.url overrides it) and name.Remote (true: the client
 * proxy named by ClientProxyName is returned, joined to the server module).
 */
public class Configuration {
    public static ApplicationModule createRootApplicationModule(String qualifiedAMDefName, String configName) {
        Properties definition = ApplicationModuleImpl.loadDefinition(qualifiedAMDefName);
        String jdbcUrl = System.getProperty("jbo.jdbc.url", definition.getProperty(configName + ".JdbcURL"));
        ApplicationModuleImpl am = ApplicationModuleImpl.create(definition, jdbcUrl);
        if (!Boolean.parseBoolean(definition.getProperty(configName + ".Remote"))) {
            return am;
        }
        oracle.jbo.client.remote.ApplicationModuleImpl proxy =
            (oracle.jbo.client.remote.ApplicationModuleImpl)ApplicationModuleImpl.newInstance(definition.getProperty("ClientProxyName"));
        proxy.setServerModule(am);
        return proxy;
    }

    /**
     * Ends the module and closes its connection.
     */
    public static void releaseRootApplicationModule(ApplicationModule appModule, boolean remove) {
        appModule.remove();
    }
}
