/*
 * Holds a single Account, read and written through getAccount and setAccount, in a field named
 * member.
 */
package com.obneza.zseries.model.user.wrapper;

import com.obneza.zseries.model.user.Account;

public class AccountWrapper {
    private Account member;

    public Account getAccount() {
        return member;
    }

    public void setAccount(Account member) {
        this.member = member;
    }
}
