/*
 * Holds one device record as twenty nullable strings, with value-based equality, hashing and a
 * text form that all cover every field. No constructor is declared, so each instance starts with
 * every field null and is filled through the setters, while the getters hand the stored values
 * back unchanged. equals, hashCode and toString read through the getters rather than the fields,
 * so a subclass that overrides a getter changes all three. equals works together with canEqual so
 * that a subclass can keep comparison symmetric. Coordinates, distance, elapsed time and dates are
 * kept as text, so they compare by exact characters.
 */
package com.galvaro.primeline.http.searchmembercar.response;

/**
 * Instances are mutable, and every setter changes hashCode, so a Device must not be changed while
 * it sits in a HashSet or serves as a HashMap key, or that entry can no longer be found.
 */
public class Device {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without the setters. Any of them may be null, and nothing here checks format, length or
     * range.
     */
    String deviceId;
    String userId;
    String userName;
    String mobileTel;
    String carCd;
    String carName;
    String carTypeCd;
    String carTypeName;
    String deviceStatusCd;
    String deviceStatusName;
    /**
     * elapsedTime, latitude, longitude, distance, locateDate and lastLoginDate are plain strings,
     * so any parsing is up to the caller. Values such as "35.10" and "35.1" count as different in
     * equals and give different hashes.
     */
    String elapsedTime;
    String latitude;
    String longitude;
    String distance;
    String locateDate;
    String lastLoginDate;
    String partnerCd;
    String partnerName;
    String collectingPartnerCd;
    String collectingPartnerName;

    /**
     * Returns true only when the argument is a Device that accepts this object through canEqual
     * and all twenty fields match pairwise. Two nulls count as equal, and a null against a
     * non-null counts as different.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        // The same reference returns true at once, before any getter is called.
        if (o == this) return true;
        if (!(o instanceof Device)) return false;
        final Device other = (Device) o;
        // Asking the other object, not this one, lets a subclass whose canEqual rejects plain
        // Devices make both a.equals(b) and b.equals(a) return false, which keeps the relation
        // symmetric.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$deviceId = this.getDeviceId();
        final java.lang.Object other$deviceId = other.getDeviceId();
        // Every field check follows this pattern. When this side is null, the other side must be
        // null too; otherwise String.equals decides. The first mismatch returns false without
        // reading the later fields, so the check order only affects speed.
        if (this$deviceId == null ? other$deviceId != null : !this$deviceId.equals(other$deviceId)) return false;
        final java.lang.Object this$userId = this.getUserId();
        final java.lang.Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final java.lang.Object this$userName = this.getUserName();
        final java.lang.Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final java.lang.Object this$mobileTel = this.getMobileTel();
        final java.lang.Object other$mobileTel = other.getMobileTel();
        if (this$mobileTel == null ? other$mobileTel != null : !this$mobileTel.equals(other$mobileTel)) return false;
        final java.lang.Object this$carCd = this.getCarCd();
        final java.lang.Object other$carCd = other.getCarCd();
        if (this$carCd == null ? other$carCd != null : !this$carCd.equals(other$carCd)) return false;
        final java.lang.Object this$carName = this.getCarName();
        final java.lang.Object other$carName = other.getCarName();
        if (this$carName == null ? other$carName != null : !this$carName.equals(other$carName)) return false;
        final java.lang.Object this$carTypeCd = this.getCarTypeCd();
        final java.lang.Object other$carTypeCd = other.getCarTypeCd();
        if (this$carTypeCd == null ? other$carTypeCd != null : !this$carTypeCd.equals(other$carTypeCd)) return false;
        final java.lang.Object this$carTypeName = this.getCarTypeName();
        final java.lang.Object other$carTypeName = other.getCarTypeName();
        if (this$carTypeName == null ? other$carTypeName != null : !this$carTypeName.equals(other$carTypeName))
            return false;
        final java.lang.Object this$deviceStatusCd = this.getDeviceStatusCd();
        final java.lang.Object other$deviceStatusCd = other.getDeviceStatusCd();
        if (this$deviceStatusCd == null ? other$deviceStatusCd != null : !this$deviceStatusCd.equals(other$deviceStatusCd))
            return false;
        final java.lang.Object this$deviceStatusName = this.getDeviceStatusName();
        final java.lang.Object other$deviceStatusName = other.getDeviceStatusName();
        if (this$deviceStatusName == null ? other$deviceStatusName != null : !this$deviceStatusName.equals(other$deviceStatusName))
            return false;
        final java.lang.Object this$elapsedTime = this.getElapsedTime();
        final java.lang.Object other$elapsedTime = other.getElapsedTime();
        if (this$elapsedTime == null ? other$elapsedTime != null : !this$elapsedTime.equals(other$elapsedTime))
            return false;
        final java.lang.Object this$latitude = this.getLatitude();
        final java.lang.Object other$latitude = other.getLatitude();
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        final java.lang.Object this$longitude = this.getLongitude();
        final java.lang.Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
        final java.lang.Object this$distance = this.getDistance();
        final java.lang.Object other$distance = other.getDistance();
        if (this$distance == null ? other$distance != null : !this$distance.equals(other$distance)) return false;
        final java.lang.Object this$locateDate = this.getLocateDate();
        final java.lang.Object other$locateDate = other.getLocateDate();
        if (this$locateDate == null ? other$locateDate != null : !this$locateDate.equals(other$locateDate))
            return false;
        final java.lang.Object this$lastLoginDate = this.getLastLoginDate();
        final java.lang.Object other$lastLoginDate = other.getLastLoginDate();
        if (this$lastLoginDate == null ? other$lastLoginDate != null : !this$lastLoginDate.equals(other$lastLoginDate))
            return false;
        final java.lang.Object this$partnerCd = this.getPartnerCd();
        final java.lang.Object other$partnerCd = other.getPartnerCd();
        if (this$partnerCd == null ? other$partnerCd != null : !this$partnerCd.equals(other$partnerCd)) return false;
        final java.lang.Object this$partnerName = this.getPartnerName();
        final java.lang.Object other$partnerName = other.getPartnerName();
        if (this$partnerName == null ? other$partnerName != null : !this$partnerName.equals(other$partnerName))
            return false;
        final java.lang.Object this$collectingPartnerCd = this.getCollectingPartnerCd();
        final java.lang.Object other$collectingPartnerCd = other.getCollectingPartnerCd();
        if (this$collectingPartnerCd == null ? other$collectingPartnerCd != null : !this$collectingPartnerCd.equals(other$collectingPartnerCd))
            return false;
        final java.lang.Object this$collectingPartnerName = this.getCollectingPartnerName();
        final java.lang.Object other$collectingPartnerName = other.getCollectingPartnerName();
        if (this$collectingPartnerName == null ? other$collectingPartnerName != null : !this$collectingPartnerName.equals(other$collectingPartnerName))
            return false;
        // Reached only after all twenty comparisons have passed.
        return true;
    }

    /**
     * The default accepts any Device, subclasses included. A subclass that adds its own state
     * should override this together with equals and hashCode, or equality with a plain Device
     * stops being symmetric.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof Device;
    }

    /**
     * Folds in the same twenty fields that equals compares, in declaration order, so equal Devices
     * always get equal hashes. If a field is added to equals and not here, or the other way round,
     * that rule breaks.
     */
    public int hashCode() {
        // At each step the running value is multiplied by 59 and the field's hash is added, or 43
        // when the field is null, so the result depends on the order of the steps.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $deviceId = this.getDeviceId();
        // Worked example: with deviceId and userId both null, the result goes from 1 to 1*59+43 =
        // 102, then to 102*59+43 = 6061. Later steps overflow int and wrap around silently, which
        // does not affect consistency with equals.
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        final java.lang.Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final java.lang.Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final java.lang.Object $mobileTel = this.getMobileTel();
        result = result * PRIME + ($mobileTel == null ? 43 : $mobileTel.hashCode());
        final java.lang.Object $carCd = this.getCarCd();
        result = result * PRIME + ($carCd == null ? 43 : $carCd.hashCode());
        final java.lang.Object $carName = this.getCarName();
        result = result * PRIME + ($carName == null ? 43 : $carName.hashCode());
        final java.lang.Object $carTypeCd = this.getCarTypeCd();
        result = result * PRIME + ($carTypeCd == null ? 43 : $carTypeCd.hashCode());
        final java.lang.Object $carTypeName = this.getCarTypeName();
        result = result * PRIME + ($carTypeName == null ? 43 : $carTypeName.hashCode());
        final java.lang.Object $deviceStatusCd = this.getDeviceStatusCd();
        result = result * PRIME + ($deviceStatusCd == null ? 43 : $deviceStatusCd.hashCode());
        final java.lang.Object $deviceStatusName = this.getDeviceStatusName();
        result = result * PRIME + ($deviceStatusName == null ? 43 : $deviceStatusName.hashCode());
        final java.lang.Object $elapsedTime = this.getElapsedTime();
        result = result * PRIME + ($elapsedTime == null ? 43 : $elapsedTime.hashCode());
        final java.lang.Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        final java.lang.Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        final java.lang.Object $distance = this.getDistance();
        result = result * PRIME + ($distance == null ? 43 : $distance.hashCode());
        final java.lang.Object $locateDate = this.getLocateDate();
        result = result * PRIME + ($locateDate == null ? 43 : $locateDate.hashCode());
        final java.lang.Object $lastLoginDate = this.getLastLoginDate();
        result = result * PRIME + ($lastLoginDate == null ? 43 : $lastLoginDate.hashCode());
        final java.lang.Object $partnerCd = this.getPartnerCd();
        result = result * PRIME + ($partnerCd == null ? 43 : $partnerCd.hashCode());
        final java.lang.Object $partnerName = this.getPartnerName();
        result = result * PRIME + ($partnerName == null ? 43 : $partnerName.hashCode());
        final java.lang.Object $collectingPartnerCd = this.getCollectingPartnerCd();
        result = result * PRIME + ($collectingPartnerCd == null ? 43 : $collectingPartnerCd.hashCode());
        final java.lang.Object $collectingPartnerName = this.getCollectingPartnerName();
        result = result * PRIME + ($collectingPartnerName == null ? 43 : $collectingPartnerName.hashCode());
        // Because of the wraparound the result can be negative. Hash-based collections accept
        // that, but code that uses it directly as an index must mask or take the modulus first.
        return result;
    }

    /**
     * Each setter stores the given reference as is, null or empty included, with no trimming or
     * validation. The new value takes effect at once in equals, hashCode and toString.
     */
    public void setCarCd(final java.lang.String carCd) {
        this.carCd = carCd;
    }

    public void setCarName(final java.lang.String carName) {
        this.carName = carName;
    }

    public void setCarTypeCd(final java.lang.String carTypeCd) {
        this.carTypeCd = carTypeCd;
    }

    public void setCarTypeName(final java.lang.String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setCollectingPartnerCd(final java.lang.String collectingPartnerCd) {
        this.collectingPartnerCd = collectingPartnerCd;
    }

    public void setCollectingPartnerName(final java.lang.String collectingPartnerName) {
        this.collectingPartnerName = collectingPartnerName;
    }

    public void setDeviceId(final java.lang.String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceStatusCd(final java.lang.String deviceStatusCd) {
        this.deviceStatusCd = deviceStatusCd;
    }

    public void setDeviceStatusName(final java.lang.String deviceStatusName) {
        this.deviceStatusName = deviceStatusName;
    }

    public void setDistance(final java.lang.String distance) {
        this.distance = distance;
    }

    public void setElapsedTime(final java.lang.String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setLastLoginDate(final java.lang.String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLatitude(final java.lang.String latitude) {
        this.latitude = latitude;
    }

    public void setLocateDate(final java.lang.String locateDate) {
        this.locateDate = locateDate;
    }

    public void setLongitude(final java.lang.String longitude) {
        this.longitude = longitude;
    }

    public void setMobileTel(final java.lang.String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setPartnerCd(final java.lang.String partnerCd) {
        this.partnerCd = partnerCd;
    }

    public void setPartnerName(final java.lang.String partnerName) {
        this.partnerName = partnerName;
    }

    public void setUserId(final java.lang.String userId) {
        this.userId = userId;
    }

    public void setUserName(final java.lang.String userName) {
        this.userName = userName;
    }

    /**
     * Builds the text from the getters in declaration order, and a null field appears as the word
     * null. userName, mobileTel and the coordinates are printed as stored, so anything that logs
     * this string logs those values too.
     */
    public java.lang.String toString() {
        return "Device(deviceId=" + this.getDeviceId() + ", userId=" + this.getUserId() + ", userName=" + this.getUserName() + ", mobileTel=" + this.getMobileTel() + ", carCd=" + this.getCarCd() + ", carName=" + this.getCarName() + ", carTypeCd=" + this.getCarTypeCd() + ", carTypeName=" + this.getCarTypeName() + ", deviceStatusCd=" + this.getDeviceStatusCd() + ", deviceStatusName=" + this.getDeviceStatusName() + ", elapsedTime=" + this.getElapsedTime() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", distance=" + this.getDistance() + ", locateDate=" + this.getLocateDate() + ", lastLoginDate=" + this.getLastLoginDate() + ", partnerCd=" + this.getPartnerCd() + ", partnerName=" + this.getPartnerName() + ", collectingPartnerCd=" + this.getCollectingPartnerCd() + ", collectingPartnerName=" + this.getCollectingPartnerName() + ")";
    }

    /**
     * Each getter returns the stored string unchanged, which is null when its setter was never
     * called and the field was not written directly.
     */
    public java.lang.String getDeviceId() {
        return this.deviceId;
    }

    public java.lang.String getUserId() {
        return this.userId;
    }

    public java.lang.String getUserName() {
        return this.userName;
    }

    public java.lang.String getMobileTel() {
        return this.mobileTel;
    }

    public java.lang.String getCarCd() {
        return this.carCd;
    }

    public java.lang.String getCarName() {
        return this.carName;
    }

    public java.lang.String getCarTypeCd() {
        return this.carTypeCd;
    }

    public java.lang.String getCarTypeName() {
        return this.carTypeName;
    }

    public java.lang.String getDeviceStatusCd() {
        return this.deviceStatusCd;
    }

    public java.lang.String getDeviceStatusName() {
        return this.deviceStatusName;
    }

    public java.lang.String getElapsedTime() {
        return this.elapsedTime;
    }

    public java.lang.String getLatitude() {
        return this.latitude;
    }

    public java.lang.String getLongitude() {
        return this.longitude;
    }

    public java.lang.String getDistance() {
        return this.distance;
    }

    public java.lang.String getLocateDate() {
        return this.locateDate;
    }

    public java.lang.String getLastLoginDate() {
        return this.lastLoginDate;
    }

    public java.lang.String getPartnerCd() {
        return this.partnerCd;
    }

    public java.lang.String getPartnerName() {
        return this.partnerName;
    }

    public java.lang.String getCollectingPartnerCd() {
        return this.collectingPartnerCd;
    }

    public java.lang.String getCollectingPartnerName() {
        return this.collectingPartnerName;
    }
}
