/*
 * Holds one flag value that may be a boolean, string, int, double or string list, each kept in its
 * own field. setValue(Object) sends a value to the matching field by its runtime type, and
 * getObject reads back the first field that counts as set, in a fixed order.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

import java.util.List;

public class EntityBaseFlagValue {
    private Boolean bool;
    private String string;
    private int integer;
    private Double aDouble;
    private List<String> list;

    /**
     * Unboxes the stored Boolean, so this throws NullPointerException when no boolean has been
     * set.
     */
    public boolean getBool() {
        return bool;
    }

    public int getInteger() {
        return integer;
    }

    public String getString() {
        return string;
    }

    public Double getDouble() {
        return aDouble;
    }

    public void setValue(double value, boolean isDouble) {
        this.aDouble = value;
    }

    public EntityBaseFlagValue setValue(boolean value) {
        this.bool = value;
        return this;
    }

    public void setValue(String value) {
        this.string = value;
    }

    public void setValue(int value) {
        this.integer = value;
    }
    
    public void setList(List<String> value) {
        this.list = value;
    }

    /**
     * A value of any other type leaves every field unchanged; when PartType.getGuard() is non-null
     * the method returns right after the first type that matches.
     */
    public EntityBaseFlagValue setValue(Object value) {
        String guard = PartType.getGuard();
        if(value instanceof Double) {
            setValue((double) value, true);
            if(guard != null) {
                return this;
            }
        }
        if(value instanceof String) {
            setValue((String) value);
            if(guard != null) {
                return this;
            }
        }
        if(value instanceof Integer) {
            setValue((int) value);
            if(guard != null) {
                return this;
            }
        }
        if(value instanceof Boolean) {
            setValue((boolean) value);
            if(guard != null) {
                return this;
            }
        }
        if(value instanceof List) {
            setList((List<String>) value);
        }
        return this;
    }

    /**
     * Checks the fields in the order double, string, int, boolean, list; an int of 0 counts as
     * unset, so after setValue(0) and setValue(true) this returns true, and with nothing set it
     * returns the Integer 0.
     */
    public Object getObject() {
        if(aDouble != null) {
            return aDouble;
        } else if(string != null) {
            return string;
        } else if(integer != 0) {
            return integer;
        } else if(bool != null) {
            return bool;
        } else if(list != null) {
            return list;
        } else {
            return 0;
        }
    }
}
