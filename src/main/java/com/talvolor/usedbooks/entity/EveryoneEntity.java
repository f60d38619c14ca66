/*
 * Pairs a Type string with a Value string, both null until set and stored without checks.
 */
package com.talvolor.usedbooks.entity;

public class EveryoneEntity {


    private String Type;
    private String Value;

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
