// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

/**
 * Server side of an application module: its view object instances, created from its definition,
 * and its transaction.
 */
public class ApplicationModuleImpl implements ApplicationModule {
    private final Map<String, ViewObjectImpl> viewObjects = new HashMap<>();
    private DBTransaction transaction;

    /**
     * Creates the module of a definition (its ComponentClass), its instances (ViewUsage.name=view
     * definition) and its transaction on a JDBC URL.
     */
    public static ApplicationModuleImpl create(Properties definition, String jdbcUrl) {
        ApplicationModuleImpl am = (ApplicationModuleImpl)newInstance(definition.getProperty("ComponentClass"));
        am.transaction = new DBTransaction(jdbcUrl);
        for (String key : definition.stringPropertyNames()) {
            if (key.startsWith("ViewUsage.")) {
                am.viewObjects.put(key.substring("ViewUsage.".length()),
                                   ViewObjectImpl.create(definition.getProperty(key), am));
            }
        }
        return am;
    }

    /**
     * Reads a definition, named like a class, from its .properties file on the class path.
     */
    public static Properties loadDefinition(String name) {
        try (InputStream in = ApplicationModuleImpl.class.getResourceAsStream("/" + name.replace('.', '/') + ".properties")) {
            if (in == null) {
                throw new JboException("No definition " + name);
            }
            Properties definition = new Properties();
            definition.load(in);
            return definition;
        } catch (IOException e) {
            throw new JboException(e);
        }
    }

    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JboException(e);
        }
    }

    public ViewObjectImpl findViewObject(String name) {
        return viewObjects.get(name);
    }

    public DBTransaction getDBTransaction() {
        return transaction;
    }

    public void remove() {
        transaction.closeConnection();
    }
}
