/*
 * Holds the user details carried in a login response as nineteen string properties. The
 * constructor starts every property at an empty string, so a property is null only after its
 * setter is given null. Jackson finds the properties through the getter and setter pairs, and the
 * NON_NULL rule makes it leave out any property whose value is null when writing JSON. Equality,
 * hashing and the text form all read the same nineteen properties through the getters, in
 * declaration order.
 */
package com.galvaro.primeline.http.login.response;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * レスポンス内ユーザー情報モデルクラス
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User {
    /**
     * Package-private, so classes in this package can assign these without the setters; every
     * value, including arrangeActiveFlg, authDate and passwordActiveEndTime, is kept as raw text
     * with no parsing or checking.
     */
    String deviceId;
    String userId;
    String userName;
    String partnerCd;
    String collectingPartnerCd;
    String carCd;
    String mobileTel;
    String notificationDeviceId;
    String deviceStatusCd;
    String receptionNo;
    String arrangeNo;
    String arrangeActiveFlg;
    String token;
    String authDate;
    String versionName;
    String carPartnerCd;
    String telPartnerCd;
    String passwordActiveEndTime;
    String breakReasonCd;
    /**
     * equals calls the other object's canEqual, so a subclass that overrides this to reject plain
     * User instances is never equal to a plain User in either direction.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof User;
    }
    /**
     * Two Users are equal only when all nineteen properties match; two nulls match each other, but
     * null and an empty string do not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof User)) return false;
        final User other = (User)o;
        if (!other.canEqual(this)) return false;
        // Each check returns false at the first mismatch, so later properties are not read once
        // one differs.
        if (getDeviceId() == null ? other.getDeviceId() != null : !getDeviceId().equals(other.getDeviceId())) return false;
        if (getUserId() == null ? other.getUserId() != null : !getUserId().equals(other.getUserId())) return false;
        if (getUserName() == null ? other.getUserName() != null : !getUserName().equals(other.getUserName())) return false;
        if (getPartnerCd() == null ? other.getPartnerCd() != null : !getPartnerCd().equals(other.getPartnerCd())) return false;
        if (getCollectingPartnerCd() == null ? other.getCollectingPartnerCd() != null : !getCollectingPartnerCd().equals(other.getCollectingPartnerCd())) return false;
        if (getCarCd() == null ? other.getCarCd() != null : !getCarCd().equals(other.getCarCd())) return false;
        if (getMobileTel() == null ? other.getMobileTel() != null : !getMobileTel().equals(other.getMobileTel())) return false;
        if (getNotificationDeviceId() == null ? other.getNotificationDeviceId() != null : !getNotificationDeviceId().equals(other.getNotificationDeviceId())) return false;
        if (getDeviceStatusCd() == null ? other.getDeviceStatusCd() != null : !getDeviceStatusCd().equals(other.getDeviceStatusCd())) return false;
        if (getReceptionNo() == null ? other.getReceptionNo() != null : !getReceptionNo().equals(other.getReceptionNo())) return false;
        if (getArrangeNo() == null ? other.getArrangeNo() != null : !getArrangeNo().equals(other.getArrangeNo())) return false;
        if (getArrangeActiveFlg() == null ? other.getArrangeActiveFlg() != null : !getArrangeActiveFlg().equals(other.getArrangeActiveFlg())) return false;
        if (getToken() == null ? other.getToken() != null : !getToken().equals(other.getToken())) return false;
        if (getAuthDate() == null ? other.getAuthDate() != null : !getAuthDate().equals(other.getAuthDate())) return false;
        if (getVersionName() == null ? other.getVersionName() != null : !getVersionName().equals(other.getVersionName())) return false;
        if (getCarPartnerCd() == null ? other.getCarPartnerCd() != null : !getCarPartnerCd().equals(other.getCarPartnerCd())) return false;
        if (getTelPartnerCd() == null ? other.getTelPartnerCd() != null : !getTelPartnerCd().equals(other.getTelPartnerCd())) return false;
        if (getPasswordActiveEndTime() == null ? other.getPasswordActiveEndTime() != null : !getPasswordActiveEndTime().equals(other.getPasswordActiveEndTime())) return false;
        if (getBreakReasonCd() == null ? other.getBreakReasonCd() != null : !getBreakReasonCd().equals(other.getBreakReasonCd())) return false;
        return true;
    }
    /**
     * Folds the nineteen properties in declaration order as result = result * 59 + h, where h is
     * the property's hashCode or 43 for null. Equal Users have equal properties, so they always
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Even with every property null, the running value passes the int range within the first
        // six steps and then wraps silently, as Java int arithmetic does, so the result can be
        // negative.
        int result = 1;
        final Object $deviceId = getDeviceId();
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        final Object $userId = getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $userName = getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $partnerCd = getPartnerCd();
        result = result * PRIME + ($partnerCd == null ? 43 : $partnerCd.hashCode());
        final Object $collectingPartnerCd = getCollectingPartnerCd();
        result = result * PRIME + ($collectingPartnerCd == null ? 43 : $collectingPartnerCd.hashCode());
        final Object $carCd = getCarCd();
        result = result * PRIME + ($carCd == null ? 43 : $carCd.hashCode());
        final Object $mobileTel = getMobileTel();
        result = result * PRIME + ($mobileTel == null ? 43 : $mobileTel.hashCode());
        final Object $notificationDeviceId = getNotificationDeviceId();
        result = result * PRIME + ($notificationDeviceId == null ? 43 : $notificationDeviceId.hashCode());
        final Object $deviceStatusCd = getDeviceStatusCd();
        result = result * PRIME + ($deviceStatusCd == null ? 43 : $deviceStatusCd.hashCode());
        final Object $receptionNo = getReceptionNo();
        result = result * PRIME + ($receptionNo == null ? 43 : $receptionNo.hashCode());
        final Object $arrangeNo = getArrangeNo();
        result = result * PRIME + ($arrangeNo == null ? 43 : $arrangeNo.hashCode());
        final Object $arrangeActiveFlg = getArrangeActiveFlg();
        result = result * PRIME + ($arrangeActiveFlg == null ? 43 : $arrangeActiveFlg.hashCode());
        final Object $token = getToken();
        result = result * PRIME + ($token == null ? 43 : $token.hashCode());
        final Object $authDate = getAuthDate();
        result = result * PRIME + ($authDate == null ? 43 : $authDate.hashCode());
        final Object $versionName = getVersionName();
        result = result * PRIME + ($versionName == null ? 43 : $versionName.hashCode());
        final Object $carPartnerCd = getCarPartnerCd();
        result = result * PRIME + ($carPartnerCd == null ? 43 : $carPartnerCd.hashCode());
        final Object $telPartnerCd = getTelPartnerCd();
        result = result * PRIME + ($telPartnerCd == null ? 43 : $telPartnerCd.hashCode());
        final Object $passwordActiveEndTime = getPasswordActiveEndTime();
        result = result * PRIME + ($passwordActiveEndTime == null ? 43 : $passwordActiveEndTime.hashCode());
        final Object $breakReasonCd = getBreakReasonCd();
        // breakReasonCd is added last with no further multiplication, so two Users that differ
        // only there have hashes that differ by exactly the difference of its two hash values; for
        // example, null (43) against a string whose hashCode is 50 shifts the result by 7, before
        // wraparound.
        result = result * PRIME + ($breakReasonCd == null ? 43 : $breakReasonCd.hashCode());
        return result;
    }

    /**
     * Because every property starts as an empty string, two freshly built Users are equal, and
     * under NON_NULL a fresh User still writes all nineteen properties.
     */
    public User() {
        deviceId = "";
        userId = "";
        userName = "";
        partnerCd = "";
        collectingPartnerCd = "";
        carCd = "";
        mobileTel = "";
        notificationDeviceId = "";
        deviceStatusCd = "";
        receptionNo = "";
        arrangeNo = "";
        arrangeActiveFlg = "";
        token = "";
        authDate = "";
        versionName = "";
        carPartnerCd = "";
        telPartnerCd = "";
        passwordActiveEndTime = "";
        breakReasonCd = "";
    }

    /**
     * Setters accept null without complaint; a null stored here makes that property drop out of
     * serialized JSON and count as 43 in hashCode.
     */
    public void setArrangeActiveFlg(final String arrangeActiveFlg) {
        this.arrangeActiveFlg = arrangeActiveFlg;
    }
    public void setArrangeNo(final String arrangeNo) {
        this.arrangeNo = arrangeNo;
    }
    public void setAuthDate(final String authDate) {
        this.authDate = authDate;
    }
    public void setBreakReasonCd(final String breakReasonCd) {
        this.breakReasonCd = breakReasonCd;
    }
    public void setCarCd(final String carCd) {
        this.carCd = carCd;
    }
    public void setCarPartnerCd(final String carPartnerCd) {
        this.carPartnerCd = carPartnerCd;
    }
    public void setCollectingPartnerCd(final String collectingPartnerCd) {
        this.collectingPartnerCd = collectingPartnerCd;
    }
    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }
    public void setDeviceStatusCd(final String deviceStatusCd) {
        this.deviceStatusCd = deviceStatusCd;
    }
    public void setMobileTel(final String mobileTel) {
        this.mobileTel = mobileTel;
    }
    public void setNotificationDeviceId(final String notificationDeviceId) {
        this.notificationDeviceId = notificationDeviceId;
    }
    public void setPartnerCd(final String partnerCd) {
        this.partnerCd = partnerCd;
    }
    public void setPasswordActiveEndTime(final String passwordActiveEndTime) {
        this.passwordActiveEndTime = passwordActiveEndTime;
    }
    public void setReceptionNo(final String receptionNo) {
        this.receptionNo = receptionNo;
    }
    public void setTelPartnerCd(final String telPartnerCd) {
        this.telPartnerCd = telPartnerCd;
    }
    public void setToken(final String token) {
        this.token = token;
    }
    public void setUserId(final String userId) {
        this.userId = userId;
    }
    public void setUserName(final String userName) {
        this.userName = userName;
    }
    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }
    /**
     * Null properties print as the text null, as Java string concatenation does, and empty ones
     * print as nothing after the equals sign, so the two cases can be told apart.
     */
    @Override
    public String toString() {
        return "User(deviceId=" + getDeviceId() + ", userId=" + getUserId() + ", userName=" + getUserName() + ", partnerCd=" + getPartnerCd() + ", collectingPartnerCd=" + getCollectingPartnerCd() + ", carCd=" + getCarCd() + ", mobileTel=" + getMobileTel() + ", notificationDeviceId=" + getNotificationDeviceId() + ", deviceStatusCd=" + getDeviceStatusCd() + ", receptionNo=" + getReceptionNo() + ", arrangeNo=" + getArrangeNo() + ", arrangeActiveFlg=" + getArrangeActiveFlg() + ", token=" + getToken() + ", authDate=" + getAuthDate() + ", versionName=" + getVersionName() + ", carPartnerCd=" + getCarPartnerCd() + ", telPartnerCd=" + getTelPartnerCd() + ", passwordActiveEndTime=" + getPasswordActiveEndTime() + ", breakReasonCd=" + getBreakReasonCd() + ")";
    }
    /**
     * Getters return the stored reference as is; equals, hashCode and toString all read through
     * them, so a subclass that overrides a getter changes all three.
     */
    public String getDeviceId() {
        return this.deviceId;
    }
    public String getUserId() {
        return this.userId;
    }
    public String getUserName() {
        return this.userName;
    }
    public String getPartnerCd() {
        return this.partnerCd;
    }
    public String getCollectingPartnerCd() {
        return this.collectingPartnerCd;
    }
    public String getCarCd() {
        return this.carCd;
    }
    public String getMobileTel() {
        return this.mobileTel;
    }
    public String getNotificationDeviceId() {
        return this.notificationDeviceId;
    }
    public String getDeviceStatusCd() {
        return this.deviceStatusCd;
    }
    public String getReceptionNo() {
        return this.receptionNo;
    }
    public String getArrangeNo() {
        return this.arrangeNo;
    }
    public String getArrangeActiveFlg() {
        return this.arrangeActiveFlg;
    }
    public String getToken() {
        return this.token;
    }
    public String getAuthDate() {
        return this.authDate;
    }
    public String getVersionName() {
        return this.versionName;
    }
    public String getCarPartnerCd() {
        return this.carPartnerCd;
    }
    public String getTelPartnerCd() {
        return this.telPartnerCd;
    }
    public String getPasswordActiveEndTime() {
        return this.passwordActiveEndTime;
    }
    /**
     * Like the other getters, this returns null only after setBreakReasonCd(null), because the
     * constructor starts the field as an empty string.
     */
    public String getBreakReasonCd() {
        return this.breakReasonCd;
    }
}
