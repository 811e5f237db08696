/*
 * Source-retained annotation holding eleven distinct int codes: 0x01 through 0x0A, plus 0x0c.
 */
package ist.com.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IAlgorithm {

    int CT2_1  = 0x01;
    int CT2_2  = 0x02;
    int CT3   = 0x03;
    int CT_NORVEFEN = 0x04;
    int CT2_44V = 0x05;
    int CT2_55V = 0x06;
    int CT2A_44V = 0x07;
    int CT2A_XINGJIAN = 0x08;
    int CT6 = 0x09;
    int CT4 = 0x0A;
    int CT6_2 = 0x0c;
}
