/*
 * Simple XML mapping of one rom element; both its name and url attributes are required, and it has
 * only getters.
 */
package com.pelsanix.romscore.xml.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "rom")
public class XmlRom {

    @Attribute(name = "name")
    private String name;

    @Attribute(name = "url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
