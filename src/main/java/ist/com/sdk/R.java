package ist.com.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131755078;

        private string() {
        }
    }
}
