/*
 * Declares the user operations: insert and update returning a PocUser, two lookups, and deletion
 * by account id.
 */
package com.quanerix.cgmblelib.database.source;

import com.quanerix.cgmblelib.database.entity.PocUser;

public interface SourceUser extends SourceBase {

    PocUser insertUserIoThread(PocUser pocUser);

    PocUser updateUserIoThread(PocUser pocUser);

    PocUser getUserIoThread();

    PocUser getUserByUserIdIoThread(int userId);

    int deleteUserIoThread(String accountId);
}
