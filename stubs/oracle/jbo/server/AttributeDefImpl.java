// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.server;

/**
 * One attribute of a view definition: its name, its index in the row, the Java type the row class
 * declares for it, and the view definition it reads when it is a view accessor.
 */
public class AttributeDefImpl {
    final String name;
    final int index;
    final Class<?> javaType;
    final String accessorDefinition;

    AttributeDefImpl(String name, int index, Class<?> javaType, String accessorDefinition) {
        this.name = name;
        this.index = index;
        this.javaType = javaType;
        this.accessorDefinition = accessorDefinition;
    }
}
