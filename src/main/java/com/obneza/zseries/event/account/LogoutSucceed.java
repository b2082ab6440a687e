/*
 * Empty marker event with no fields; its type alone matters.
 */
package com.obneza.zseries.event.account;

public class LogoutSucceed {
}
