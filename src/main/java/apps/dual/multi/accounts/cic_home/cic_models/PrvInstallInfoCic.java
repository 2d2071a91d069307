/*
 * Mutable pair of a package name, held in the field pagName, and a user id. Both are set by the
 * constructor and can be replaced through the setters.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

public class PrvInstallInfoCic {
    private String pagName;
    private int userId;

    public PrvInstallInfoCic(String packageName, int userId) {
        this.pagName = packageName;
        this.userId = userId;
    }

    public String getPagName() {
        return pagName;
    }

    public void setPagName(String pagName) {
        this.pagName = pagName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
