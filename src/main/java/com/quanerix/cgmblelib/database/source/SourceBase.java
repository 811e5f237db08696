package com.quanerix.cgmblelib.database.source;

/**
 * Common parent of the data-source contracts (device, glucose, event, setting, user, info): each
 * is served by a database data source and by the repository that wraps it.
 */
public interface SourceBase {
}
