/*
 * Declares the insert, update and three lookups for PocInfoFromInter records, which RepositoryInfo
 * implements by forwarding.
 */
package com.quanerix.cgmblelib.database.source;

import com.quanerix.cgmblelib.database.entity.PocInfoFromInter;

public interface SourceInfo extends SourceBase {

    long insertInfoIoThread(PocInfoFromInter pocInfoFromInter);

    int updateUserIoThread(PocInfoFromInter pocInfoFromInter);

    /**
     * Lookups select by time and id together, by time alone, or by id alone.
     */
    PocInfoFromInter getInfoFromInterIoThread(long timeMillis, int id);

    PocInfoFromInter getInfoFromInterIoThread(long timeMillis);

    PocInfoFromInter getInfoFromInterIoThread(int id);
}
