/*
 * Holds one staff member's login and assignment record as nineteen mutable fields. Eighteen of
 * them are strings that start empty, and one is a date that starts as null. Values go in through
 * setters and come out through getters. equals, hashCode and toString all read the fields through
 * those getters, in declaration order. Two records are equal only when every field matches, with
 * null treated as a value of its own. clone gives a copy that shares the strings but owns a
 * separate authDate object.
 */
package com.galvaro.primeline.database.models;

import java.util.Date;

/**
 * Implementing Cloneable is what lets Object.clone in clone() copy the fields instead of throwing
 * CloneNotSupportedException.
 */
public class Staff implements Cloneable{
    /**
     * Every String field starts as an empty string, so a fresh instance has no null strings until
     * a setter is given null; an empty string and null are not equal under equals.
     */
    String userId = "";                     // ログインID(=スタッフ番号)
    String deviceId = "";                   // デバイスID
    String UserName = "";                   // スタッフ名
    String PartnerCd = "";                  // 所属パートナー
    String partnerName = "";                // 所属パートナー名
    String CollectingPartnerCd = "";        // 所属パートナー_個人代行
    String CarCd = "";                      // 車種コード(車台番号)
    String MobileTel = "";                  // 連絡先(携帯電話番号)
    String NotificationDeviceId = "";       // Notification用デバイスID
    String deviceStatusCd = "";             // デバイスステータスコード
    String arrangeActiveFlg = "";           // 登録中依頼フラグ
    String receptionNo = "";                // 受付番号
    String arrangeNo = "";                  // 依頼番号
    String Token = "";                      // トークン
    /**
     * The only field without a default and the only mutable one: it stays null until setAuthDate
     * runs, compares by its millisecond value in equals, and is the one field clone copies rather
     * than shares.
     */
    Date authDate;                          // 認証有効期限日時
    String telPartnerCd = "";               // 電話受付パートナー
    String carPartnerCd = "";               // 車両登録パートナー
    String passwordLimit = "";              // パスワード有効期限
    String breakReasonCd = "";              // 事由コード

    /**
     * A subclass can override this to refuse equality with plain Staff objects; equals calls it on
     * the other object, so both sides must agree.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Staff;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, before any field is read.
        if (o == this) return true;
        if (!(o instanceof Staff)) return false;
        Staff other = (Staff) o;
        // Checked from the other object's side, so a subclass that narrows canEqual makes the
        // comparison fail in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        String this$userId = this.getUserId();
        String other$userId = other.getUserId();
        // Each field follows the same null-safe pattern: two nulls match, a null against a
        // non-null fails, and otherwise String.equals decides; the first mismatch returns false
        // without reading later fields.
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        String this$deviceId = this.getDeviceId();
        String other$deviceId = other.getDeviceId();
        if (this$deviceId == null ? other$deviceId != null : !this$deviceId.equals(other$deviceId)) return false;
        String this$UserName = this.getUserName();
        String other$UserName = other.getUserName();
        if (this$UserName == null ? other$UserName != null : !this$UserName.equals(other$UserName)) return false;
        String this$PartnerCd = this.getPartnerCd();
        String other$PartnerCd = other.getPartnerCd();
        if (this$PartnerCd == null ? other$PartnerCd != null : !this$PartnerCd.equals(other$PartnerCd)) return false;
        String this$partnerName = this.getPartnerName();
        String other$partnerName = other.getPartnerName();
        if (this$partnerName == null ? other$partnerName != null : !this$partnerName.equals(other$partnerName))
            return false;
        String this$CollectingPartnerCd = this.getCollectingPartnerCd();
        String other$CollectingPartnerCd = other.getCollectingPartnerCd();
        if (this$CollectingPartnerCd == null ? other$CollectingPartnerCd != null : !this$CollectingPartnerCd.equals(other$CollectingPartnerCd))
            return false;
        String this$CarCd = this.getCarCd();
        String other$CarCd = other.getCarCd();
        if (this$CarCd == null ? other$CarCd != null : !this$CarCd.equals(other$CarCd)) return false;
        String this$MobileTel = this.getMobileTel();
        String other$MobileTel = other.getMobileTel();
        if (this$MobileTel == null ? other$MobileTel != null : !this$MobileTel.equals(other$MobileTel)) return false;
        String this$NotificationDeviceId = this.getNotificationDeviceId();
        String other$NotificationDeviceId = other.getNotificationDeviceId();
        if (this$NotificationDeviceId == null ? other$NotificationDeviceId != null : !this$NotificationDeviceId.equals(other$NotificationDeviceId))
            return false;
        String this$deviceStatusCd = this.getDeviceStatusCd();
        String other$deviceStatusCd = other.getDeviceStatusCd();
        if (this$deviceStatusCd == null ? other$deviceStatusCd != null : !this$deviceStatusCd.equals(other$deviceStatusCd))
            return false;
        String this$arrangeActiveFlg = this.getArrangeActiveFlg();
        String other$arrangeActiveFlg = other.getArrangeActiveFlg();
        if (this$arrangeActiveFlg == null ? other$arrangeActiveFlg != null : !this$arrangeActiveFlg.equals(other$arrangeActiveFlg))
            return false;
        String this$receptionNo = this.getReceptionNo();
        String other$receptionNo = other.getReceptionNo();
        if (this$receptionNo == null ? other$receptionNo != null : !this$receptionNo.equals(other$receptionNo))
            return false;
        String this$arrangeNo = this.getArrangeNo();
        String other$arrangeNo = other.getArrangeNo();
        if (this$arrangeNo == null ? other$arrangeNo != null : !this$arrangeNo.equals(other$arrangeNo)) return false;
        String this$Token = this.getToken();
        String other$Token = other.getToken();
        if (this$Token == null ? other$Token != null : !this$Token.equals(other$Token)) return false;
        Date this$authDate = this.getAuthDate();
        Date other$authDate = other.getAuthDate();
        // Date.equals compares the stored instants, so two distinct Date objects for the same
        // millisecond count as equal.
        if (this$authDate == null ? other$authDate != null : !this$authDate.equals(other$authDate)) return false;
        String this$telPartnerCd = this.getTelPartnerCd();
        String other$telPartnerCd = other.getTelPartnerCd();
        if (this$telPartnerCd == null ? other$telPartnerCd != null : !this$telPartnerCd.equals(other$telPartnerCd))
            return false;
        String this$carPartnerCd = this.getCarPartnerCd();
        String other$carPartnerCd = other.getCarPartnerCd();
        if (this$carPartnerCd == null ? other$carPartnerCd != null : !this$carPartnerCd.equals(other$carPartnerCd))
            return false;
        String this$passwordLimit = this.getPasswordLimit();
        String other$passwordLimit = other.getPasswordLimit();
        if (this$passwordLimit == null ? other$passwordLimit != null : !this$passwordLimit.equals(other$passwordLimit))
            return false;

        String this$breakReasonCd = this.getBreakReasonCd();
        String other$breakReasonCd = other.getBreakReasonCd();
        if (this$breakReasonCd == null ? other$breakReasonCd != null : !this$breakReasonCd.equals(other$breakReasonCd))
            return false;
        // Reached only when all nineteen fields matched.
        return true;
    }

    /**
     * Every field can be changed through a setter, so changing one after the object is put in a
     * hash-based set or used as a map key changes its hash, and the entry can no longer be found.
     */
    @Override
    public int hashCode() {
        // Combines the same nineteen fields as equals, in the same order, so equal objects get
        // equal hashes; each step multiplies the running value by 59 and adds the field's hash, or
        // 43 for a null field, and int arithmetic wraps on overflow.
        final int PRIME = 59;
        int result = 1;
        String $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        String $deviceId = this.getDeviceId();
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        String $UserName = this.getUserName();
        result = result * PRIME + ($UserName == null ? 43 : $UserName.hashCode());
        String $PartnerCd = this.getPartnerCd();
        result = result * PRIME + ($PartnerCd == null ? 43 : $PartnerCd.hashCode());
        String $partnerName = this.getPartnerName();
        result = result * PRIME + ($partnerName == null ? 43 : $partnerName.hashCode());
        String $CollectingPartnerCd = this.getCollectingPartnerCd();
        result = result * PRIME + ($CollectingPartnerCd == null ? 43 : $CollectingPartnerCd.hashCode());
        String $CarCd = this.getCarCd();
        result = result * PRIME + ($CarCd == null ? 43 : $CarCd.hashCode());
        String $MobileTel = this.getMobileTel();
        result = result * PRIME + ($MobileTel == null ? 43 : $MobileTel.hashCode());
        String $NotificationDeviceId = this.getNotificationDeviceId();
        result = result * PRIME + ($NotificationDeviceId == null ? 43 : $NotificationDeviceId.hashCode());
        String $deviceStatusCd = this.getDeviceStatusCd();
        result = result * PRIME + ($deviceStatusCd == null ? 43 : $deviceStatusCd.hashCode());
        String $arrangeActiveFlg = this.getArrangeActiveFlg();
        result = result * PRIME + ($arrangeActiveFlg == null ? 43 : $arrangeActiveFlg.hashCode());
        String $receptionNo = this.getReceptionNo();
        result = result * PRIME + ($receptionNo == null ? 43 : $receptionNo.hashCode());
        String $arrangeNo = this.getArrangeNo();
        result = result * PRIME + ($arrangeNo == null ? 43 : $arrangeNo.hashCode());
        String $Token = this.getToken();
        result = result * PRIME + ($Token == null ? 43 : $Token.hashCode());
        Date $authDate = this.getAuthDate();
        // A null authDate adds 43, the same as any null string field.
        result = result * PRIME + ($authDate == null ? 43 : $authDate.hashCode());
        String $telPartnerCd = this.getTelPartnerCd();
        result = result * PRIME + ($telPartnerCd == null ? 43 : $telPartnerCd.hashCode());
        String $carPartnerCd = this.getCarPartnerCd();
        result = result * PRIME + ($carPartnerCd == null ? 43 : $carPartnerCd.hashCode());
        String $passwordLimit = this.getPasswordLimit();
        result = result * PRIME + ($passwordLimit == null ? 43 : $passwordLimit.hashCode());
        String $breakReasonCd = this.getBreakReasonCd();
        result = result * PRIME + ($breakReasonCd == null ? 43 : $breakReasonCd.hashCode());
        return result;
    }

    /**
     * Setters accept any value including null; a null replaces the empty-string default, is hashed
     * as 43 and is printed as the word null by toString.
     */
    public void setArrangeActiveFlg(String arrangeActiveFlg) {
        this.arrangeActiveFlg = arrangeActiveFlg;
    }

    public void setArrangeNo(String arrangeNo) {
        this.arrangeNo = arrangeNo;
    }

    public void setAuthDate(Date authDate) {
        // Stores the caller's Date reference as is, so later changes the caller makes to that Date
        // show up in this object's authDate, its equals result and its hashCode.
        this.authDate = authDate;
    }

    public void setBreakReasonCd(String breakReasonCd) {
        this.breakReasonCd = breakReasonCd;
    }

    public void setCarCd(String carCd) {
        this.CarCd = carCd;
    }

    public void setCarPartnerCd(String carPartnerCd) {
        this.carPartnerCd = carPartnerCd;
    }

    public void setCollectingPartnerCd(String collectingPartnerCd) {
        this.CollectingPartnerCd = collectingPartnerCd;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceStatusCd(String deviceStatusCd) {
        this.deviceStatusCd = deviceStatusCd;
    }

    public void setMobileTel(String mobileTel) {
        this.MobileTel = mobileTel;
    }

    public void setNotificationDeviceId(String notificationDeviceId) {
        this.NotificationDeviceId = notificationDeviceId;
    }

    public void setPartnerCd(String partnerCd) {
        this.PartnerCd = partnerCd;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPasswordLimit(String passwordLimit) {
        this.passwordLimit = passwordLimit;
    }

    public void setReceptionNo(String receptionNo) {
        this.receptionNo = receptionNo;
    }

    public void setTelPartnerCd(String telPartnerCd) {
        this.telPartnerCd = telPartnerCd;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    @Override
    public String toString() {
        // Builds the text from the getters in declaration order, so it includes every field value,
        // Token and MobileTel among them; authDate is printed with Date.toString, and any null
        // prints as the word null.
        return "Staff(userId=" + this.getUserId() + ", deviceId=" + this.getDeviceId() + ", UserName=" + this.getUserName() + ", PartnerCd=" + this.getPartnerCd() + ", partnerName=" + this.getPartnerName() + ", CollectingPartnerCd=" + this.getCollectingPartnerCd() + ", CarCd=" + this.getCarCd() + ", MobileTel=" + this.getMobileTel() + ", NotificationDeviceId=" + this.getNotificationDeviceId() + ", deviceStatusCd=" + this.getDeviceStatusCd() + ", arrangeActiveFlg=" + this.getArrangeActiveFlg() + ", receptionNo=" + this.getReceptionNo() + ", arrangeNo=" + this.getArrangeNo() + ", Token=" + this.getToken() + ", authDate=" + this.getAuthDate() + ", telPartnerCd=" + this.getTelPartnerCd() + ", carPartnerCd=" + this.getCarPartnerCd() + ", passwordLimit=" + this.getPasswordLimit() + ", breakReasonCd=" + this.getBreakReasonCd() + ")";
    }

    /**
     * Getters return the stored references directly, so getAuthDate hands out the live Date
     * object, and changing it changes this record's equals and hashCode results.
     */
    public String getUserId() {
        return this.userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getUserName() {
        return this.UserName;
    }

    public String getPartnerCd() {
        return this.PartnerCd;
    }

    public String getPartnerName() {
        return this.partnerName;
    }

    public String getCollectingPartnerCd() {
        return this.CollectingPartnerCd;
    }

    public String getCarCd() {
        return this.CarCd;
    }

    public String getMobileTel() {
        return this.MobileTel;
    }

    public String getNotificationDeviceId() {
        return this.NotificationDeviceId;
    }

    public String getDeviceStatusCd() {
        return this.deviceStatusCd;
    }

    public String getArrangeActiveFlg() {
        return this.arrangeActiveFlg;
    }

    public String getReceptionNo() {
        return this.receptionNo;
    }

    public String getArrangeNo() {
        return this.arrangeNo;
    }

    public String getToken() {
        return this.Token;
    }

    public Date getAuthDate() {
        return this.authDate;
    }

    public String getTelPartnerCd() {
        return this.telPartnerCd;
    }

    public String getCarPartnerCd() {
        return this.carPartnerCd;
    }

    public String getPasswordLimit() {
        return this.passwordLimit;
    }

    public String getBreakReasonCd() {
        return this.breakReasonCd;
    }

    @Override
    public Staff clone() {
        // Starts as null, so if super.clone itself throws, the caller gets null.
        Staff staff = null;
        try {
            // shallow copy
            staff = (Staff) super.clone();
            // deep copy
            staff.authDate = (Date) this.authDate.clone();
        } catch (Exception e) {
            // Any failure is only printed. If the authDate copy is what failed, for example
            // because authDate is null and the clone call on it throws NullPointerException, the
            // shallow copy made just before is still returned. The caller then gets a Staff with a
            // null authDate and no exception.
            e.printStackTrace();
        }
        // The copy shares every String reference with this object; only authDate is a separate
        // Date, so changes made to the copy's Date object leave the original's Date untouched.
        return (staff);
    }
}
