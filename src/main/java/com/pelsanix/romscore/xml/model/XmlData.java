/*
 * Simple XML mapping for the root "data" element, which collects its "console" children into a
 * list of XmlConsole.
 */
package com.pelsanix.romscore.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

@Root(name = "data")
public class XmlData {

    /**
     * With inline entries, console elements sit directly under data with no wrapping list element.
     * Because required is false, a data element with no consoles still parses.
     */
    @ElementListUnion(
            {@ElementList(entry = "console", inline = true, type = XmlConsole.class, required = false)}
    )
    private List<XmlConsole> consoles = new ArrayList<XmlConsole>();

    public List<XmlConsole> getConsoles() {
        return consoles;
    }

    public void setConsoles(List<XmlConsole> consoles) {
        this.consoles = consoles;
    }
}
