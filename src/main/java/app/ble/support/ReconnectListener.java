/*
 * Marker interface adding no members to ExpiredClickListener, only a separate type.
 */
package app.ble.support;

public interface ReconnectListener extends ExpiredClickListener {}
