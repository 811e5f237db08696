/*
 * Holds one public static array of nineteen consecutive int constants, shared through
 * WheelAttrs.ids.
 */
package app.wheel;

public abstract class WheelAttrs { public static final int[] ids = {2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996}; }
