package com.solroria.androidadinsertion.model;

import com.solroria.androidadinsertion.DeviceKind;

/** The player variables a resource supplies (the platform named in Leap URLs). */
public interface PlayerVars {
    DeviceKind getPlatform();
}
