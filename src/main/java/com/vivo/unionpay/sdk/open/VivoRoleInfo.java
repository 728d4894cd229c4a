/*
 * Carries the game role and service area of the paying user as five strings. fromMap loads them
 * from a keyed map and toMapParams writes them back out under the same five keys, so a map
 * round-trips through both. VivoPayInfo.toMapParams uses the output map as the base for the full
 * payment params.
 */
package com.vivo.unionpay.sdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRoleInfo {
    private static final String PAY_PARAMS_KEY_ROLE_GRADE = "roleGrade";
    private static final String PAY_PARAMS_KEY_ROLE_ID = "roleId";
    private static final String PAY_PARAMS_KEY_ROLE_NAME = "roleName";
    private static final String PAY_PARAMS_KEY_SERVICE_AREA_ID = "serviceAreaId";
    private static final String PAY_PARAMS_KEY_SERVICE_AREA_NAME = "serviceAreaName";
    private String mRoleGrade;
    private String mRoleId;
    private String mRoleName;
    private String mServiceAreaId;
    private String mServiceAreaName;

    /**
     * A null map changes nothing; a map missing a key sets that field to null, overwriting any
     * earlier value.
     */
    public void fromMap(Map<String, String> map) {
        if (map != null) {
            setRoleGrade(map.get(PAY_PARAMS_KEY_ROLE_GRADE));
            setRoleId(map.get(PAY_PARAMS_KEY_ROLE_ID));
            setRoleName(map.get(PAY_PARAMS_KEY_ROLE_NAME));
            setServiceAreaId(map.get(PAY_PARAMS_KEY_SERVICE_AREA_ID));
            setServiceAreaName(map.get(PAY_PARAMS_KEY_SERVICE_AREA_NAME));
        }
    }

    public String getRoleGrade() {
        return this.mRoleGrade;
    }

    public String getRoleId() {
        return this.mRoleId;
    }

    public String getRoleName() {
        return this.mRoleName;
    }

    public String getServiceAreaId() {
        return this.mServiceAreaId;
    }

    public String getServiceAreaName() {
        return this.mServiceAreaName;
    }

    public void setRoleGrade(String roleGrade) {
        this.mRoleGrade = roleGrade;
    }

    public void setRoleId(String roleId) {
        this.mRoleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.mRoleName = roleName;
    }

    public void setServiceAreaId(String serviceAreaId) {
        this.mServiceAreaId = serviceAreaId;
    }

    public void setServiceAreaName(String serviceAreaName) {
        this.mServiceAreaName = serviceAreaName;
    }

    public Map<String, String> toMapParams() {
        // Builds a new HashMap on each call, so callers can add keys to it without touching this
        // object; null fields are stored as null values.
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put(PAY_PARAMS_KEY_ROLE_GRADE, this.mRoleGrade);
        mapParams.put(PAY_PARAMS_KEY_ROLE_ID, this.mRoleId);
        mapParams.put(PAY_PARAMS_KEY_ROLE_NAME, this.mRoleName);
        mapParams.put(PAY_PARAMS_KEY_SERVICE_AREA_ID, this.mServiceAreaId);
        mapParams.put(PAY_PARAMS_KEY_SERVICE_AREA_NAME, this.mServiceAreaName);
        return mapParams;
    }

    @Override
    public String toString() {
        // Lists the fields in the order area id, area name, role id, role name, grade, each
        // wrapped in single quotes.
        return "VivoRoleInfo{mServiceAreaId='" + this.mServiceAreaId + "', mServiceAreaName='" + this.mServiceAreaName + "', mRoleId='" + this.mRoleId + "', mRoleName='" + this.mRoleName + "', mRoleGrade='" + this.mRoleGrade + "'}";
    }
}
