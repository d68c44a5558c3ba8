package com.belrozo.videobox.view;

/**
 * One entry of the address book.
 */
public class IMAddrBookItem {
    private String sortKey;

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
