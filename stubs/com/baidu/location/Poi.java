// Stand-in for the Baidu location SDK's place (point of interest) near a fix.
package com.baidu.location;

public class Poi {

    final String id;
    final String name;
    final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }
}
