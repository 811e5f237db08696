package app.net.auth;

/**
 * Holds the shared upload manager instance.
 */
public abstract class UploadManagerHolder {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final GlucoseDaoImpl manager = new GlucoseDaoImpl();

}
