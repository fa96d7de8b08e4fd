/*
 * Key names for StorageData, where each string equals its field's name.
 */
package com.dalralia.recordcommon.config;

public class StorageKey {
    public static String role="role";
    public static String founder="founder";
    public static String selectedProjectId="selectedProjectId";
    public static String selectedProjectName="selectedProjectName";
}
