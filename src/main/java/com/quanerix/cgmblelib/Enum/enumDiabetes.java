/*
 * Diabetes types keyed by typeId. fromTypeId returns the matching constant, or NULL (id -1) for
 * any unlisted id such as 6.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumDiabetes {
    REE(0),
    TYPE_ONE(1),
    TYPE_TWO(2),
    GESTATIONAL(3),
    SPECIFIC(4),
    PRE(5),
    NULL(-1);

    public final int typeId;

    enumDiabetes(int i) {
        this.typeId = i;
    }

    public static enumDiabetes fromTypeId(int i) {
        enumDiabetes[] values = values();
        for (enumDiabetes enumdiabetes : values) {
            if (i == enumdiabetes.typeId) {
                return enumdiabetes;
            }
        }
        return NULL;
    }
}
