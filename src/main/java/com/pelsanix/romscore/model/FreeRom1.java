/*
 * A persisted rom record holding its name, download URL and owning console, each mapped to a named
 * column. Being Serializable lets it travel as an intent extra. getExtension derives the file
 * suffix from the URL alone.
 */
package com.pelsanix.romscore.model;

import com.activeandroid.annotation.Column;

import java.io.Serializable;

public class FreeRom1 extends RomsModel
        implements Serializable {

    @Column(name = "name")
    private String name;

    @Column(name = "url")
    private String url;

    @Column(name = "Console")
    private FreeConsole1 console;

    /**
     * Constructor
     */
    public FreeRom1() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FreeConsole1 getConsole() {
        return console;
    }

    public void setConsole(FreeConsole1 console) {
        this.console = console;
    }

    /**
     * The extension of the URL's file name with its dot, e.g. ".nes", or "" when it has none.
     */
    public String getExtension() {
        // lastIndexOf gives -1 when there is no slash, so the +1 keeps the whole URL; for
        // a/b/game.v1.nes this gives game.v1.nes, then .nes, because the last dot wins.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

}
