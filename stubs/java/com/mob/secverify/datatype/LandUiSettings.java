// Stand-in for Mob SecVerify's com.mob.secverify.datatype.LandUiSettings (one-key login host SDK): custom login page settings (none here).
package com.mob.secverify.datatype;

public class LandUiSettings {
}
