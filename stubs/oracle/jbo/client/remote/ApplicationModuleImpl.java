// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.client.remote;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

/**
 * Client proxy of an application module: calls the server module's exported methods by name, in
 * this process.
 */
public class ApplicationModuleImpl implements ApplicationModule {
    private ApplicationModule serverModule;

    public void setServerModule(ApplicationModule serverModule) {
        this.serverModule = serverModule;
    }

    /**
     * Calls the server module's public method of this name whose parameter types have these names
     * (none when null), and returns its result.
     */
    protected Object riInvokeExportedMethod(Object proxy, String methodName, String[] typeNames, Object[] args) {
        String[] names = typeNames == null ? new String[0] : typeNames;
        for (Method method : serverModule.getClass().getMethods()) {
            if (method.getName().equals(methodName) &&
                Arrays.equals(names, Arrays.stream(method.getParameterTypes()).map(Class::getName).toArray())) {
                try {
                    return method.invoke(serverModule, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException)e.getCause() : new JboException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new JboException(e);
                }
            }
        }
        throw new JboException("No method " + methodName + Arrays.toString(names) + " exported by " +
                               serverModule.getClass().getName());
    }

    public void remove() {
        serverModule.remove();
    }
}
