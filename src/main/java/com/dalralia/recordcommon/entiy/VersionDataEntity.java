/*
 * Holds a version string and an APK URL as public fields, with no checks.
 */
package com.dalralia.recordcommon.entiy;

public class VersionDataEntity {
    public String version;
    public String apkUrl;
}
