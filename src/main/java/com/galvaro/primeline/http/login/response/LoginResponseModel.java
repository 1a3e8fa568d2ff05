/*
 * Carries the result of a login call, an access token and a User record, with null-safe equality
 * and hashing over those two values. The constructor sets the token to an empty string but leaves
 * user null until setUser is called.
 */
package com.galvaro.primeline.http.login.response;

import com.galvaro.primeline.http.APIResponseModel;

public class LoginResponseModel extends APIResponseModel {
    /**
     * Stays null until setUser is called, so callers of getUser must allow for null.
     */
    protected User user;
    protected String accessToken;
    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }
    public void setUser(final User user) {
        this.user = user;
    }
    @Override
    public String toString() {
        return "LoginResponseModel(accessToken=" + getAccessToken() + ", user=" + getUser() + ")";
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof LoginResponseModel;
    }

    /**
     * Compares accessToken first, then user through User.equals; state inherited from
     * APIResponseModel is not compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginResponseModel)) return false;
        final LoginResponseModel other = (LoginResponseModel) o;
        if (!other.canEqual(this)) return false;
        if (getAccessToken() == null ? other.getAccessToken() != null : !getAccessToken().equals(other.getAccessToken()))
            return false;
        if (getUser() == null ? other.getUser() != null : !getUser().equals(other.getUser()))
            return false;
        return true;
    }

    /**
     * A null user adds 43 in the last step, so a response with no user and one with a User whose
     * hashCode is 43 hash the same but are not equal.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $accessToken = getAccessToken();
        result = result * PRIME + ($accessToken == null ? 43 : $accessToken.hashCode());
        final Object $user = getUser();
        result = result * PRIME + ($user == null ? 43 : $user.hashCode());
        return result;
    }

    /**
     * Only the token gets a default; user is deliberately not created here.
     */
    public LoginResponseModel() {
        accessToken = "";
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public User getUser() {
        return this.user;
    }
}
