/*
 * Holds a startup message record of five mutable fields: an OS type, a numeric version, a title, a
 * message text and a privacy policy URL. The fields are set one by one through setters after the
 * no-argument constructor. Equality, hashing and the string form all go through the getters over
 * the same five fields in the same order.
 */
package com.galvaro.primeline.database.models;

public class StartupMessage {
    /**
     * The constructor sets nothing, so every field is null until its setter runs.
     */
    public StartupMessage() { }

    String osType;
    /**
     * A boxed Integer rather than an int, so version can be null, and equals compares it by value
     * through Integer.equals, not by reference.
     */
    Integer version;
    String title;
    String message;
    String privacyPolicyUrl;

    protected boolean canEqual(Object other) {
        return other instanceof StartupMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StartupMessage)) return false;
        StartupMessage other = (StartupMessage) o;
        // Asked of the other object, so a subclass that narrows canEqual makes equality fail in
        // both directions.
        if (!other.canEqual(this)) return false;
        String this$osType = this.getOsType();
        String other$osType = other.getOsType();
        // Every field uses the same null-safe check: both null matches, one null fails, and
        // otherwise equals decides.
        if (this$osType == null ? other$osType != null : !this$osType.equals(other$osType)) return false;
        Integer this$version = this.getVersion();
        Integer other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) return false;
        String this$title = this.getTitle();
        String other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        String this$message = this.getMessage();
        String other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
        String this$privacyPolicyUrl = this.getPrivacyPolicyUrl();
        String other$privacyPolicyUrl = other.getPrivacyPolicyUrl();
        if (this$privacyPolicyUrl == null ? other$privacyPolicyUrl != null : !this$privacyPolicyUrl.equals(other$privacyPolicyUrl))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same scheme as equals over the same fields: multiply by 59 and add each field's
        // hash, or 43 for null. A fresh instance with all five fields null goes from 1 to 102,
        // 6061, 357642 and 21100921, and ends at 1244954382.
        final int PRIME = 59;
        int result = 1;
        String $osType = this.getOsType();
        result = result * PRIME + ($osType == null ? 43 : $osType.hashCode());
        Integer $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        String $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        String $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        String $privacyPolicyUrl = this.getPrivacyPolicyUrl();
        result = result * PRIME + ($privacyPolicyUrl == null ? 43 : $privacyPolicyUrl.hashCode());
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // A null field prints as the word null, which is what a fresh instance shows for all five
        // fields.
        return "StartupMessage(osType=" + this.getOsType() + ", version=" + this.getVersion() + ", title=" + this.getTitle() + ", message=" + this.getMessage() + ", privacyPolicyUrl=" + this.getPrivacyPolicyUrl() + ")";
    }

    public String getOsType() {
        return this.osType;
    }

    public Integer getVersion() {
        return this.version;
    }

    public String getTitle() {
        return this.title;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

}
