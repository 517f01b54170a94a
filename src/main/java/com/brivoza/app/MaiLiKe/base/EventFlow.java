/*
 * Plain holder of a name, an integer type and an alignment; the two-argument constructor sets
 * alignment to 0.
 */
package com.brivoza.app.MaiLiKe.base;

public class EventFlow {

    public String name;
    public int type;
    public int alignment;

    public EventFlow(String name, int type) {
        this(name, type, 0);
    }

    public EventFlow(String name, int type, int alignment) {
        this.name = name;
        this.type = type;
        this.alignment = alignment;
    }

}
