/*
 * Stand-in for the Conviva SDK (legacy com.conviva.api), which no registry here serves: sessions and
 * player states are kept in memory, nothing is sent. Called members only.
 */
package com.conviva.api;

import com.conviva.api.system.SystemInterface;

public class SystemFactory {
    public final SystemInterface systemInterface;
    public final SystemSettings settings;

    public SystemFactory(SystemInterface systemInterface, SystemSettings settings) {
        this.systemInterface = systemInterface;
        this.settings = settings;
    }
}
