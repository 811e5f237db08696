/*
 * Alert sound levels, each pairing a sound id with a raw sound resource id read through
 * getSoundRawId. NONE holds 0 for both.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumSound {
    NONE(0, 0),

    HIGH(1, 2131689473),

    MEDIUM(2, 2131689475),

    WARN_UP_ITALY(3, 2131689476);



    public final int soundResId;
    public final int soundId;

    /**
     * Arguments arrive as soundId and then soundResId, the reverse of the field declarations.
     */
    enumSound(int i, int id) {
        this.soundId = i;
        this.soundResId = id;
    }

    public int getSoundId() {
        return soundId;
    }

    /**
     * The raw resource of the sound.
     */
    public int getSoundRawId() {
        return soundResId;
    }
}
