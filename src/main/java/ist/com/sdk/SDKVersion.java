/*
 * Pairs a numeric version code with a version name. getVersionName tags a result for a given
 * algorithm by putting that algorithm's label in front of the name. equals and hashCode compare
 * both fields, so a stored version and the current one can be matched.
 */
package ist.com.sdk;

import java.util.Objects;

/**
 * 算法SDK版本
 * The version of this SDK's algorithm. Stored as JSON by the app and compared with equals to find
 * an upgrade, so two instances with the same code and name are equal.
 */
public class SDKVersion {
    /**
     * Both fields are set once by the constructor and never changed in this class.
     */
    private int versionCode;
    private String versionName;

    public SDKVersion(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Name of the given algorithm index (see IAlgorithm) joined with this version, for example
     * "CT4_1.0.0" for 10. An index without a name gives "ALG<index>_1.0.0".
     */
    public String getVersionName(int algorithm) {
        String name;
        switch (algorithm) {
            case IAlgorithm.CT2_1:
                name = "CT2_1";
                break;
            case IAlgorithm.CT2_2:
                name = "CT2_2";
                break;
            case IAlgorithm.CT3:
                name = "CT3";
                break;
            case IAlgorithm.CT_NORVEFEN:
                name = "CT_NORVEFEN";
                break;
            case IAlgorithm.CT2_44V:
                name = "CT2_44V";
                break;
            case IAlgorithm.CT2_55V:
                name = "CT2_55V";
                break;
            case IAlgorithm.CT2A_44V:
                name = "CT2A_44V";
                break;
            case IAlgorithm.CT2A_XINGJIAN:
                name = "CT2A_XINGJIAN";
                break;
            case IAlgorithm.CT6:
                name = "CT6";
                break;
            case IAlgorithm.CT4:
                name = "CT4";
                break;
            case IAlgorithm.CT6_2:
                name = "CT6_2";
                break;
            default:
                // Any index outside the listed constants, negative ones too, still yields a name,
                // so this switch never throws; for example, 99 gives "ALG99".
                name = "ALG" + algorithm;
                break;
        }
        // versionCode plays no part here; a null versionName shows as "null" through string
        // concatenation.
        return name + "_" + versionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps a subclass instance from ever
        // equaling an SDKVersion, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        SDKVersion that = (SDKVersion) o;
        // Objects.equals treats two null names as equal and one null as different, without
        // throwing.
        return versionCode == that.versionCode && Objects.equals(versionName, that.versionName);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal versions hash alike and work as map
        // keys or set members.
        return Objects.hash(versionCode, versionName);
    }

    @Override
    public String toString() {
        return "SDKVersion{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
