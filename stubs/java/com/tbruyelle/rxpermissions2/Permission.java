// Stand-in for com.tbruyelle.rxpermissions2.Permission (RxPermissions 0.9.x, not served by any registry).
package com.tbruyelle.rxpermissions2;

/** One permission's answer: its name, whether it is granted, and whether the system would show a rationale. */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{" + name + ", granted=" + granted
                + ", rationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
