// Stands in for the obfuscated name of this product's own cloud-scan SDK builder (the name the
// task/cloud code uses); the same builder as com.lorlebex.sdk.a.d_2, which hands on to
// com.lorlebex.sdk.upload.CloudScanBuilder.
package com.lorlebex.sdk.cloudscan;

public class g extends com.lorlebex.sdk.a.d_2 {
}
