/*
 * Static holder only: the private constructor blocks instances, and screenSize is one immutable
 * object shared by every reader.
 */
package ui;

/** Holds the report page base size shared by the chart views. */
public final class NotificationHelper {

    /** Every report chart is laid out 1460 px wide; 1000 px is the reference height. */
    public static final ConfirmPopClickListener screenSize = new ConfirmPopClickListener(1460f, 1000f);

    private NotificationHelper() {
    }
}
