/*
 * Defines a console record stored through ActiveAndroid, with its name, emulator name and emulator
 * URL mapped to table columns. The emulator package is not a column: getEmulatorPackage works it
 * out from the emulator URL on first use. roms() loads the FreeRom1 rows whose "Console" column
 * refers to this console.
 */
package com.pelsanix.romscore.model;

import com.activeandroid.annotation.Column;

import java.io.Serializable;
import java.util.List;

public class FreeConsole1 extends RomsModel
        implements Serializable {

    @Column(name = "name")
    private String name;

    @Column(name = "emulator_name")
    private String emulatorName;

    @Column(name = "emulator_url")
    private String emulatorUrl;

    /**
     * Not persisted. It is filled lazily by getEmulatorPackage and kept after that.
     */
    private String emulatorPackage;

    /**
     * Constructor
     */
    public FreeConsole1() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmulatorName() {
        return emulatorName;
    }

    public void setEmulatorName(String emulatorName) {
        this.emulatorName = emulatorName;
    }

    public String getEmulatorUrl() {
        return emulatorUrl;
    }

    public void setEmulatorUrl(String emulatorUrl) {
        this.emulatorUrl = emulatorUrl;
    }

    public List<FreeRom1> roms() {
        return getMany(FreeRom1.class, "Console");
    }

    /**
     * Gets the package for this emulator
     */
    public String getEmulatorPackage() {
        // The package is the text after the first "=", so "...details?id=com.x.emu" gives
        // "com.x.emu". If the URL has no "=", indexOf returns -1 and the whole URL is used. Once
        // set, later calls to setEmulatorUrl do not recompute it.
        if (emulatorPackage == null && emulatorUrl != null)
            emulatorPackage = emulatorUrl.substring(emulatorUrl.indexOf("=") + 1);

        return emulatorPackage;
    }

}
