/*
 * A plain holder of three query values: the caller sets them, and they are read back through the
 * getters when the request is built.
 */
package com.quanerix.cgmblelib.network.entity.pdfinfo;

/**
 * Which report PDF to download: the user, the transmitter serial and the wear time, sent as the
 * query of PDFServlet; the file is saved as sn_time.pdf.
 */
public class PdfInfoRequest {
    /**
     * userid is an int here, while the other request bodies carry user ids as Strings.
     */
    private int userid;
    private String sn;
    private String time;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
