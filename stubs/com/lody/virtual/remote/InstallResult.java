// Stand-in for the virtual-app engine (com.lody.virtual): the outcome of installing a package.
package com.lody.virtual.remote;

public class InstallResult {
    public boolean isSuccess;
    public boolean isUpdate;
    public String packageName;
    public String error;

    @Override
    public String toString() {
        return "InstallResult{packageName='" + packageName + "', isSuccess=" + isSuccess
                + ", isUpdate=" + isUpdate + ", error=" + error + '}';
    }
}
