/*
 * A plain holder for a phobia's name and definition, both null until set, read by ListViewAdapter
 * to fill rows.
 */
package com.evnolin.phobie;

public class Phobie {

    private String name;
    private String definition;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
