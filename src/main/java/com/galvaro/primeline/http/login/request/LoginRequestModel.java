/*
 * Builds the form-encoded body for a login call. It combines the password, register key and OS
 * type held here with the user ID, device ID and API version name that come from APIRequestModel.
 * The constructor hands the method type, URL and context to the superclass and starts the three
 * local fields at empty strings, and the setters fill them before createRequestBody runs. Equality
 * and hashing cover only the three fields declared here.
 */
package com.galvaro.primeline.http.login.request;

import android.content.Context;

import com.galvaro.primeline.http.APIRequestModel;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

/**
 * ログインリクエストモデル
 */
public class LoginRequestModel extends APIRequestModel {

    /** Query tag name: ユーザーID */
    private static final String QUERY_PARAM_LOGIN_ID = "loginId";
    /** Query tag name: パスワード */
    private static final String QUERY_PARAM_PASSWORD = "password";
    /** Query tag name: 端末に設定する登録キー */
    private static final String QUERY_REGISTER_KEY = "registerKey";
    /** Query tag name: OS種別 */
    private static final String QUERY_OS_TYPE = "osType";

    /**
     * Package-private, so classes in this package can assign these directly and skip the setters.
     */
    String passwd;
    String registerKey;
    String osType;

    public void setPasswd(final String passwd) {
        this.passwd = passwd;
    }
    public void setRegisterKey(final String registerKey) {
        this.registerKey = registerKey;
    }
    public void setOsType(final String osType) {
        this.osType = osType;
    }
    @Override
    public String toString() {
        return "LoginRequestModel(passwd=" + getPasswd() + ", registerKey=" + getRegisterKey() + ", osType=" + getOsType() + ")";
    }
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof LoginRequestModel;
    }
    /**
     * Only passwd, registerKey and osType are compared and super.equals is not called, so two
     * requests with different URLs or user IDs are equal when these three agree.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginRequestModel)) return false;
        final LoginRequestModel other = (LoginRequestModel)o;
        if (!other.canEqual(this)) return false;
        if (getPasswd() == null ? other.getPasswd() != null : !getPasswd().equals(other.getPasswd())) return false;
        if (getRegisterKey() == null ? other.getRegisterKey() != null : !getRegisterKey().equals(other.getRegisterKey())) return false;
        if (getOsType() == null ? other.getOsType() != null : !getOsType().equals(other.getOsType())) return false;
        return true;
    }
    /**
     * With all three fields null the result is ((1*59+43)*59+43)*59+43 = 357642; a non-null field
     * adds its String hash in place of 43.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $passwd = getPasswd();
        result = result * PRIME + ($passwd == null ? 43 : $passwd.hashCode());
        final Object $registerKey = getRegisterKey();
        result = result * PRIME + ($registerKey == null ? 43 : $registerKey.hashCode());
        final Object $osType = getOsType();
        result = result * PRIME + ($osType == null ? 43 : $osType.hashCode());
        return result;
    }

    /**
     * Because of these empty-string defaults, createRequestBody sends an empty value for any of
     * the three fields whose setter was never called.
     */
    public LoginRequestModel(String methodType, String url, Context context) {
        super(methodType, url, context);
        passwd = "";
        registerKey = "";
        osType = "";
    }

    public String getPasswd() {
        return this.passwd;
    }
    public String getRegisterKey() {
        return this.registerKey;
    }
    public String getOsType() {
        return this.osType;
    }

    /**
     * Adds six fields in a fixed order: login ID, password, device ID, register key, version name,
     * OS type. userId, deviceId, apiVersionName and two of the keys are not declared here, so
     * their values are whatever the superclass holds when this runs.
     */
    @Override
    public RequestBody createRequestBody() {
        // Body の設定
        return new FormEncodingBuilder()
                .add(QUERY_PARAM_LOGIN_ID, userId)
                .add(QUERY_PARAM_PASSWORD, passwd)
                .add(QUERY_PARAM_DEVICE_ID, deviceId)
                .add(QUERY_REGISTER_KEY, registerKey)
                .add(QUERY_PARAM_VERSION_NAME, apiVersionName)
                .add(QUERY_OS_TYPE, osType)
                .build();
    }
}
