// Stand-in for the ADF Business Components runtime (not served by any registry here): only the
// members this project, its start and its tests call.
package oracle.jbo.server;

import oracle.jbo.JboException;
import oracle.jbo.Row;

/**
 * A row of a view object: values held by attribute index; by-name access goes through the row
 * class's accessor dispatch; a view accessor attribute gives its row set.
 */
public class ViewRowImpl implements Row {
    private ViewObjectImpl viewObject;
    private Object[] values;

    void init(ViewObjectImpl viewObject) {
        this.viewObject = viewObject;
        values = new Object[viewObject.attributeDefs.length];
    }

    protected Object getAttributeInternal(int index) {
        AttributeDefImpl attributeDef = viewObject.attributeDefs[index];
        if (attributeDef.accessorDefinition != null) {
            return viewObject.createAccessorRowSet(attributeDef);
        }
        return values[index];
    }

    protected void setAttributeInternal(int index, Object value) {
        values[index] = value;
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        return getAttributeInternal(index);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        setAttributeInternal(index, value);
    }

    public Object getAttribute(String name) {
        AttributeDefImpl attributeDef = viewObject.findAttributeDef(name);
        try {
            return getAttrInvokeAccessor(attributeDef.index, attributeDef);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new JboException(e);
        }
    }

    public void setAttribute(String name, Object value) {
        AttributeDefImpl attributeDef = viewObject.findAttributeDef(name);
        try {
            setAttrInvokeAccessor(attributeDef.index, value, attributeDef);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new JboException(e);
        }
    }

    /**
     * The row's entity; these rows have one entity usage.
     */
    protected EntityImpl getEntity(int index) {
        return new EntityImpl(this);
    }
}
