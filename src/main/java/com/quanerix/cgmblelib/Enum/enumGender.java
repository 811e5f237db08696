/*
 * Gender choices, each with an id and a name resource id. fromGenderId returns NOPROVIDE for any
 * unlisted id.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumGender {
    MAN(1, 2131755451),
    WOMAN(2, 2131755327),
    OTHER(0, 2131755077),
    NOPROVIDE(3, 2131755076);

    public final int genderId;
    public final int nameId;

    enumGender(int genderId, int nameId) {
        this.genderId = genderId;
        this.nameId = nameId;
    }

    /**
     * OTHER is id 0 while NOPROVIDE is 3, so an unknown id such as 4 gives NOPROVIDE, not OTHER.
     */
    public static enumGender fromGenderId(int i) {
        enumGender[] values = values();
        for (enumGender enumgender : values) {
            if (i == enumgender.genderId) {
                return enumgender;
            }
        }
        return NOPROVIDE;
    }
}
