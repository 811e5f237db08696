/*
 * Declares insert, update and three lookups for server-sourced finger-stick rows; the lookups
 * overload on long versus int, so an int argument alone calls the id lookup, not the time lookup.
 */
package com.quanerix.cgmblelib.database.dao;

import com.quanerix.cgmblelib.database.entity.PocInfoFromInter;

/**
 * Finger-stick values that came from the server. The three lookups find a value by its time and
 * id, by time only, or by id only.
 */
public interface DaoInfoFromInter {

    long insert(PocInfoFromInter infoFromInter);

    int update(PocInfoFromInter infoFromInter);

    PocInfoFromInter getInfoFromInter(long startTime, int oldBgId);

    PocInfoFromInter getInfoFromInter(long startTime);

    PocInfoFromInter getInfoFromInter(int oldBgId);
}
