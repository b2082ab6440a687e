/*
 * Immutable event that carries an Account to receivers; the constructor accepts null unchecked.
 */
package com.obneza.zseries.event.account;

import com.obneza.zseries.model.user.Account;

public class AccountReceived {

    private final Account account;

    public AccountReceived(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
