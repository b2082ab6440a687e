/*
 * Immutable event holding an Account, set once by the constructor and read through getAccount.
 */
package com.obneza.zseries.event.account;

import com.obneza.zseries.model.user.Account;

public class LoginSucceed {

    private final Account account;

    public LoginSucceed(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
