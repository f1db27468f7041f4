// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.RowID;

/**
 * A view object: runs its definition's Query on the module's transaction, each :Name bound to the
 * named where-clause parameter (null when unset), and holds the rows with a current row.
 */
public class ViewObjectImpl implements RowSet {
    private static final Pattern BIND_VARIABLE = Pattern.compile(":(\\w+)");

    private ApplicationModuleImpl applicationModule;
    private Properties definition;
    private String rowClass;
    AttributeDefImpl[] attributeDefs;
    private final Map<String, Object> namedWhereClauseParams = new HashMap<>();
    private final List<Row> rows = new ArrayList<>();
    private Row currentRow;

    /**
     * Creates a view object of a definition: ComponentClass, RowClass, Attributes (in the row's
     * order; the query's columns fill the first ones), Query and ViewAccessor.attribute=definition.
     */
    static ViewObjectImpl create(String definitionName, ApplicationModuleImpl am) {
        Properties definition = ApplicationModuleImpl.loadDefinition(definitionName);
        ViewObjectImpl vo = (ViewObjectImpl)ApplicationModuleImpl.newInstance(
            definition.getProperty("ComponentClass", ViewObjectImpl.class.getName()));
        vo.applicationModule = am;
        vo.definition = definition;
        vo.rowClass = definition.getProperty("RowClass", ViewRowImpl.class.getName());
        String[] names = definition.getProperty("Attributes").split(",");
        vo.attributeDefs = new AttributeDefImpl[names.length];
        for (int i = 0; i < names.length; i++) {
            vo.attributeDefs[i] = new AttributeDefImpl(names[i], i, declaredType(vo.rowClass, names[i]),
                                                       definition.getProperty("ViewAccessor." + names[i]));
        }
        return vo;
    }

    private static Class<?> declaredType(String rowClass, String attribute) {
        try {
            return Class.forName(rowClass).getMethod("get" + attribute).getReturnType();
        } catch (ReflectiveOperationException e) {
            return Object.class;
        }
    }

    /**
     * A view accessor's rows: the accessor's definition queried with this view object's bind
     * variables.
     */
    ViewObjectImpl createAccessorRowSet(AttributeDefImpl attributeDef) {
        ViewObjectImpl rowSet = create(attributeDef.accessorDefinition, applicationModule);
        rowSet.namedWhereClauseParams.putAll(namedWhereClauseParams);
        rowSet.executeQuery();
        return rowSet;
    }

    AttributeDefImpl findAttributeDef(String name) {
        for (AttributeDefImpl attributeDef : attributeDefs) {
            if (attributeDef.name.equals(name)) {
                return attributeDef;
            }
        }
        throw new JboException("No attribute " + name + " in " + getClass().getName());
    }

    public Object getNamedWhereClauseParam(String name) {
        return namedWhereClauseParams.get(name);
    }

    public void setNamedWhereClauseParam(String name, Object value) {
        namedWhereClauseParams.put(name, value);
    }

    public void executeQuery() {
        List<String> binds = new ArrayList<>();
        String sql = BIND_VARIABLE.matcher(definition.getProperty("Query")).replaceAll(m -> {
            binds.add(m.group(1));
            return "?";
        });
        rows.clear();
        try (PreparedStatement statement = applicationModule.getDBTransaction().createPreparedStatement(sql, 0)) {
            for (int i = 0; i < binds.size(); i++) {
                statement.setObject(i + 1, namedWhereClauseParams.get(binds.get(i)));
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                int columns = resultSet.getMetaData().getColumnCount();
                while (resultSet.next()) {
                    ViewRowImpl row = (ViewRowImpl)ApplicationModuleImpl.newInstance(rowClass);
                    row.init(this);
                    for (int i = 0; i < columns; i++) {
                        row.setAttributeInternal(i, toDeclaredType(resultSet.getObject(i + 1), attributeDefs[i].javaType));
                    }
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            throw new JboException(e);
        }
        currentRow = rows.isEmpty() ? null : rows.get(0);
    }

    private static Object toDeclaredType(Object value, Class<?> javaType) {
        if (value != null && javaType == Date.class) {
            return new Date((Timestamp)value);
        }
        if (value != null && javaType == RowID.class) {
            return new RowID(value);
        }
        return value;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Row[] getAllRowsInRange() {
        return rows.toArray(new Row[0]);
    }

    public Row getCurrentRow() {
        return currentRow;
    }

    public void setCurrentRow(Row row) {
        currentRow = row;
    }

    /**
     * Takes the current row out of the row set; the row after it becomes current.
     */
    public void removeCurrentRow() {
        // In this stub the row only leaves the list and nothing is queued for the database, unlike
        // ADF Business Components, where removing a view row marks its entity for deletion on the
        // next commit.
        int index = rows.indexOf(currentRow);
        rows.remove(index);
        currentRow = index < rows.size() ? rows.get(index) : null;
    }

    public ApplicationModule getApplicationModule() {
        return applicationModule;
    }
}
