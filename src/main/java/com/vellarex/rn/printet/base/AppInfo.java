package com.vellarex.rn.printet.base;

public class AppInfo {
    /** Address of the printer in use; empty when none is chosen. */
    public static String btAddress = "";
}
