/*
 * Wraps a single SearchMemberCarResult as the data of an APIResponseModel, and bases equality,
 * hashing and text on that data alone.
 */
package com.galvaro.primeline.http.searchmembercar.response;

import com.galvaro.primeline.http.APIResponseModel;

public class SearchMemberCarResponseModel extends APIResponseModel {
    SearchMemberCarResult data;

    public void setData(SearchMemberCarResult data) {
        this.data = data;
    }

    @Override
    public java.lang.String toString() {
        // A null data prints as data=null; otherwise the nested result's own text is embedded in
        // full.
        return "SearchMemberCarResponseModel(data=" + this.getData() + ")";
    }

    /**
     * Overrides the parent's check so that only instances of this class or its subclasses count as
     * equality partners.
     */
    @Override
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof SearchMemberCarResponseModel;
    }

    /**
     * Compares only data. super.equals is not called, so two responses with equal data but
     * different inherited state are equal.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof SearchMemberCarResponseModel)) return false;
        final SearchMemberCarResponseModel other = (SearchMemberCarResponseModel) o;
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$data = this.getData();
        final java.lang.Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $data = this.getData();
        // With data null the hash is 1*59+43 = 102; otherwise the value follows
        // SearchMemberCarResult.hashCode.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    public SearchMemberCarResult getData() {
        return this.data;
    }
}
