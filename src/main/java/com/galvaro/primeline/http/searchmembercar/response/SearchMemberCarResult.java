/*
 * Holds one page of search output: three int counters named total, page and count, plus the list
 * of Device records. Equality, hashing and text cover all four, and for the list they rely on
 * Device.equals, Device.hashCode and Device.toString for each element.
 */
package com.galvaro.primeline.http.searchmembercar.response;

import java.util.List;

public class SearchMemberCarResult {
    /**
     * The counters default to 0 and are set independently. Nothing here checks that count matches
     * the size of deviceList or that page stays within total.
     */
    int total;
    int page;
    int count;
    List<Device> deviceList;

    @Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof SearchMemberCarResult)) return false;
        final SearchMemberCarResult other = (SearchMemberCarResult) o;
        if (!other.canEqual(this)) return false;
        // The ints are compared directly first, so a counter mismatch returns false without
        // walking the list.
        if (this.getTotal() != other.getTotal()) return false;
        if (this.getPage() != other.getPage()) return false;
        if (this.getCount() != other.getCount()) return false;
        final java.lang.Object this$deviceList = this.getDeviceList();
        final java.lang.Object other$deviceList = other.getDeviceList();
        // List.equals compares element by element in order, so the same Devices in a different
        // order make two results unequal.
        if (this$deviceList == null ? other$deviceList != null : !this$deviceList.equals(other$deviceList))
            return false;
        return true;
    }

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof SearchMemberCarResult;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Worked example: with all counters 0 and deviceList null, the value runs 59, 3481,
        // 205379, then 205379*59+43 = 12117404.
        result = result * PRIME + this.getTotal();
        result = result * PRIME + this.getPage();
        result = result * PRIME + this.getCount();
        final java.lang.Object $deviceList = this.getDeviceList();
        result = result * PRIME + ($deviceList == null ? 43 : $deviceList.hashCode());
        return result;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    /**
     * Keeps the caller's list reference, so later changes made through that list change this
     * object's equals, hashCode and toString.
     */
    public void setDeviceList(final List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public void setPage(final int page) {
        this.page = page;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    /**
     * A null deviceList prints as null; otherwise each Device's text is listed in order.
     */
    public java.lang.String toString() {
        return "SearchMemberCarResult(total=" + this.getTotal() + ", page=" + this.getPage() + ", count=" + this.getCount() + ", deviceList=" + this.getDeviceList() + ")";
    }

    public int getTotal() {
        return this.total;
    }

    public int getPage() {
        return this.page;
    }

    public int getCount() {
        return this.count;
    }

    public List<Device> getDeviceList() {
        return this.deviceList;
    }
}
