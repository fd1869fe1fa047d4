/*
 * Simple XML mapping of one console element: a required name attribute, optional emulator
 * attributes and the rom children. The framework fills the fields itself, so the class has only
 * getters.
 */
package com.pelsanix.romscore.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "console")
public class XmlConsole {

    @Attribute(name = "name")
    private String name;

    /**
     * A console may have no emulator.
     */
    @Attribute(name = "emulatorName", required = false)
    private String emulatorName;

    @Attribute(name = "emulatorUrl", required = false)
    private String emulatorUrl;

    /**
     * The <rom> elements sit directly under <console> with no wrapper element.
     */
    @ElementList(entry = "rom", inline = true, type = XmlRom.class, required = false)
    private List<XmlRom> roms = new ArrayList<XmlRom>();

    public String getName() {
        return name;
    }

    public String getEmulatorName() {
        return emulatorName;
    }

    public String getEmulatorUrl() {
        return emulatorUrl;
    }

    public List<XmlRom> getRoms() {
        return roms;
    }
}
