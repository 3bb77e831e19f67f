/* Stand-in for Fabric (crash-reporting SDK host, served by no registry): a component started by Fabric.with. */
package io.fabric.sdk.android;

public abstract class Kit {
}
