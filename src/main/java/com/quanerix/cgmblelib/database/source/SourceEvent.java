/*
 * Declares the storage operations for PocEvent records. Events are inserted, updated, deleted and
 * queried by their own id, by device id, by glucose id, by calendar day or by a maximum glucose
 * id.
 */
package com.quanerix.cgmblelib.database.source;

import com.quanerix.cgmblelib.database.entity.PocEvent;

import java.util.List;

public interface SourceEvent extends SourceBase {

    long insertEventIoThread(PocEvent dvtEvent);

    void deleteById(int eventyId);

    void deleteByDeviceId(long deviceId);

    void deleteByGlucoseId(long deviceId, int glucoseId);

    List<PocEvent> getEventByDeviceIdIoThread(long deviceId);

    int deleteEventIoThread(PocEvent dvtEvent);

    /**
     * The day is passed as separate year, month and day integers.
     */
    List<PocEvent> getEventByTimeIoThread(long deviceId, int year, int month, int day);

    List<PocEvent> getEventByMaxGluIdIoThread(long deviceId, int maxGluId);

    long updateEventIoThread(PocEvent dvtEvent);
}
