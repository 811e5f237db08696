/*
 * Declares user reads with no key, an int id, a String user id or an email, a LiveData form, and
 * writes.
 */
package com.quanerix.cgmblelib.database.dao;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocUser;

import java.util.List;

public interface DaoUser {
    PocUser getUser();

    PocUser getUser(int id);

    PocUser getUser(String userId);

    PocUser get9User();

    int update9(PocUser user);

    LiveData getLiveDataUser();

    List<PocUser> getUserByEmail(String userMail);

    List<PocUser> getAllUser();

    long insert(PocUser user);

    int delete(PocUser... Users);

    int update(PocUser user);
}
