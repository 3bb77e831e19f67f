package com.solroria.adinsertion.exoplayer.model;

/** The live sources section of a Leap configuration, as the player passes it on. */
public class LiveSources {
    private String primary;
    private String backup;

    public String getPrimary() { return primary; }
    public void setPrimary(String primary) { this.primary = primary; }
    public String getBackup() { return backup; }
    public void setBackup(String backup) { this.backup = backup; }
}
