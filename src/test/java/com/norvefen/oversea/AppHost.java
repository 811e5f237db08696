/*
 * Drives the app under Robolectric the way a phone and its user would. A stack of
 * ActivityControllers stands for the task, with the screen in front at its top, and a map of
 * ServiceControllers holds the services the app started. start and open push the first screen
 * through launch, and every user action or pass of time ends in settle. settle keeps idling the
 * main looper, launching started intents, running started services and popping finished screens
 * until five rounds in a row change nothing. The static helpers reset process-wide state and must
 * run before start for the next screen to see it.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.store.DeviceDatabaseHelper;
import app.store.EventStore;
import app.store.GlucoseDao;
import app.store.SettingDao;
import app.store.UserDatabaseHelper;
import server.AppServer;

/**
 * Does the host's part for the app under Robolectric: starts the launcher activity from the manifest,
 * follows the activities it starts and finishes, passes time, and reports what a user sees.
 */
public class AppHost {
    /**
     * The task's back stack, top first: push adds the newest screen at the head, so peek and
     * iteration both begin with the screen in front.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Keyed by service class name, so a second startService for the same class reuses its
     * controller and only delivers another start command.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Each screen's intent as the app started it: Robolectric keys a request code by that intent. */
    private final Map<Activity, Intent> startedWith = new java.util.IdentityHashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Folder for the PNG screenshots; null turns screenshots off.
     */
    private final File shots;
    private PrintStream out = System.out;
    /**
     * Running number that prefixes screenshot files so they sort in step order.
     */
    private int shot;
    /**
     * The toast text last printed, so show prints a toast only when its text differs from this
     * one.
     */
    private CharSequence lastToast;

    /**
     * Shared by every AppHost in the JVM; started once by server().
     */
    private static AppServer server;

    public AppHost(File shots) {
        this.shots = shots;
        // Starting the server here sets the oversea.server property before this host launches any
        // screen.
        server();
        // A phone's storage: 64 GB, 20 GB of it free (StatFs reads nothing free otherwise, and Main warns of low storage).
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getCacheDir().getParentFile(), 16_777_216, 5_242_880, 5_242_880);
    }

    /** A fresh install: the database the app's singletons keep open is emptied (off the main thread, as Room asks). */
    public static void emptyDatabase() {
        Thread wipe = new Thread(() -> {
            // Nothing is cleared when the library's database was never opened in this JVM.
            if (com.quanerix.cgmblelib.database.AppDatabase.INSTANCE != null) com.quanerix.cgmblelib.database.AppDatabase.INSTANCE.clearAllTables();
        });
        wipe.start();
        try {
            // join makes the wipe finish before the caller goes on, so the next screen sees empty
            // tables; an interrupt becomes an unchecked failure of the test.
            wipe.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh start of the app's process: the service's static flags and the stores' singletons of the last test are gone. */
    public static void freshProcess() {
        // Each null makes the next use of that singleton build a new one, as in a new process; all
        // of them come before launchService so the service starts against the reset state.
        com.quanerix.cgmblelib.ble.BleService.running = false;
        com.quanerix.cgmblelib.ble.BleService.instance = null;
        UserRepository.instance = null;
        DeviceRepository.instance = null;
        GlucoseRepository.instance = null;
        SettingRepository.instance = null;
        EventRepository.instance = null;
        DeviceDatabaseHelper.instance = null;
        EventStore.instance = null;
        GlucoseDao.instance = null;
        SettingDao.instance = null;
        UserDatabaseHelper.instance = null;
        com.quanerix.cgmblelib.database.AppDatabase.INSTANCE = null;
        // The application started before this reset saw the old flag and skipped its service; it starts it now as a new process would.
        com.quanerix.cgmblelib.ble.BleService.launchService(RuntimeEnvironment.getApplication());
    }

    /** The stand-in of the app's own server, started once on loopback; the setting oversea.server points the app at it. */
    public static synchronized AppServer server() {
        // Lazy and synchronized: concurrent first callers still get one server, and the property
        // is set once, before the server is returned.
        if (server == null) {
            server = AppServer.start();
            System.setProperty("oversea.server", server.baseUrl());
        }
        return server;
    }

    /** The phone's state that Main asks for: Bluetooth on, battery optimisation off, drawing over apps allowed, these permissions granted. */
    public static void phone(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants only the names given; permissions not listed keep whatever state the shadow
        // already holds.
        shadowOf(app).grantPermissions(permissions);
        shadowOf(app.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Makes a stand-in's self-signed certificate a trusted one for this JVM, as a user's phone trusts a public certificate. */
    public static void trust(java.security.cert.X509Certificate certificate) throws Exception {
        // An empty in-memory PKCS12 store (load with null) holding just this certificate, written
        // to a temporary file because the trust store properties take a path.
        java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("loopback", certificate);
        File file = File.createTempFile("loopback", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "loopback".toCharArray());
        }
        // These properties are JVM-wide: each call points the trust store at a new file holding
        // only its own certificate, so a later call drops the certificate an earlier call trusted.
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "loopback");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * From the sign-in screen: registers the email with password Abcd1234, activates it with the mailed
     * code and signs in for the first time, which opens the profile screen.
     */
    public AppHost registerAndSignIn(String email) {
        // Each tap and type settles, so a screen the previous action opened is in front before the
        // next view is looked up.
        tap("sign_in_sign_up");
        type("et_email", email).type("et_password", "Abcd1234").tap("cb_agree");
        // pass(1000) gives the registration request a second of host time to answer before the
        // positive button of the dialog that follows is tapped.
        tap("btn_register").pass(1000).tap("btn_positive");
        // The activation code is read from the server's outbox, not from a screen; the test fails
        // here if the server refuses the activation.
        assertTrue(server().activate(email, server().lastEmailCode(email)));
        // Back leaves the guide for the sign-in screen, and settle brings that screen up before
        // its fields are filled.
        tap("sign_guide_back").back().settle();
        type("sign_in_email", email).type("sign_in_password", "Abcd1234").tap("login_agree_check");
        // Two seconds of host time let the sign-in request finish and the next screen open.
        return tap("sign_in_button").pass(2000);
    }

    /** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest. */
    public AppHost start() {
        // Services that the Application started while it was being created run first, so their
        // binders are registered before the first screen binds.
        startServices();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Unlike open, start does not settle; callers chain settle() themselves.
        return this;
    }

    /** Opens an activity of the app the way another screen would start it. */
    public AppHost open(Intent intent) {
        startServices();
        launch(intent);
        return settle();
    }

    public Activity current() {
        // Null when no screen is up, for example after endProcess.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Starts an activity as Android does: CLEAR_TASK with NEW_TASK finishes the task first; an activity that is
     * singleTask in the manifest, or started with CLEAR_TOP, comes back to the top with the intent (onNewIntent)
     * when it is in the stack, and those above it finish. An intent no app here handles (a store link, a system
     * settings screen, the camera) is printed and left: a phone would show another app's screen.
     */
    private void launch(Intent intent) {
        // An explicit component is looked up directly; without one, or when that lookup fails, the
        // intent is resolved through the filters registered with the package manager.
        ActivityInfo info = intent.getComponent() != null ? activityInfo(intent.getComponent()) : null;
        if (info == null) {
            android.content.pm.ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            info = resolved == null ? null : resolved.activityInfo;
        }
        Class<? extends Activity> type = null;
        try {
            // Only a class on this classpath can be built, so the host's own system screens
            // resolve even though they are registered under other packages.
            if (info != null) type = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // an activity of another app
        }
        if (type == null) {
            out.println("  [no app handles] " + intent);
            return;
        }
        int flags = intent.getFlags();
        ActivityController<? extends Activity> kept = null;
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        // CLEAR_TASK counts only together with NEW_TASK: every screen on the stack finishes and
        // the new one starts alone.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            finished.addAll(stack);
        } else if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // Trace with the stack C, B, A (top first) and a CLEAR_TOP intent for B: C finishes;
            // without SINGLE_TOP, B finishes too and a new B is pushed, leaving B', A; with
            // SINGLE_TOP or singleTask, B is kept and receives the intent, leaving B, A.
            for (ActivityController<? extends Activity> each : stack) {
                // The match is by activity class, not by intent, and only the topmost instance of
                // that class is taken.
                if (each.get().getClass() != type) continue;
                // Iteration runs from the top, so every controller met before the match is stacked
                // above it.
                for (ActivityController<? extends Activity> above : stack) if (above == each) break; else finished.add(above);
                // CLEAR_TOP on a standard activity without SINGLE_TOP finishes it too and starts it anew
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) kept = each;
                else finished.add(each);
                break;
            }
        }
        // As Android orders it: the old screen pauses, the new one comes up, then the old one stops; the finished ones go.
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.peek().pause();
        // Finished controllers leave the stack before the new screen is pushed, so the new one
        // lands on what remains.
        stack.removeAll(finished);
        if (kept == null) {
            // built from a copy: buildActivity sets the component on its intent, which would unkey a request code
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, new Intent(intent));
            // Removed again in settle when this screen finishes and a caller remains to receive
            // its result.
            startedWith.put(started.get(), intent);
            // setup runs create, start and resume, so the new screen is up before the old one
            // stops.
            stack.push(started.setup());
        }
        else if (kept == previous) kept.newIntent(intent).resume();
        else kept.newIntent(intent).restart().resume();
        // The old screen stops only after the new one is up; if it is also finished, destroy
        // follows in the next loop.
        if (previous != null && previous != kept) previous.stop();
        for (ActivityController<? extends Activity> done : finished) done.destroy();
    }

    private ActivityInfo activityInfo(android.content.ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // Null sends launch on to intent resolution, as for an intent with no component.
            return null;
        }
    }

    /** The app's process ends: its screens close and its services stop. */
    public void endProcess() {
        // Only the top screen is resumed, so only it is paused before every screen stops and is
        // destroyed, top first.
        if (!stack.isEmpty()) stack.peek().pause();
        for (ActivityController<? extends Activity> each : stack) each.stop().destroy();
        stack.clear();
        // Services are destroyed after the screens, and both collections are cleared so a later
        // start builds fresh controllers.
        for (ServiceController<? extends Service> each : services.values()) each.destroy();
        services.clear();
    }

    /** Runs the main looper and waits for background work until the app is quiet, following started and finished activities. */
    public AppHost settle() {
        // A quiet round launches, finishes and starts nothing; five quiet rounds in a row, each
        // followed by a 40 ms sleep, give background threads at least 200 ms of real time to post
        // work; any change resets the count.
        for (int quiet = 0; quiet < 5; ) {
            ShadowLooper.idleMainLooper();
            // Only one started activity is taken per round; the next round picks up any others.
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean changed = startServices();
            // An intent with neither a component nor an action is taken from the queue and not
            // launched.
            if (next != null && next.getComponent() != null || next != null && next.getAction() != null) {
                launch(next);
                changed = true;
            }
            // Several screens may finish together: each is popped, its result goes to the screen
            // now on top, which restarts and resumes, and only then is the finished one stopped
            // and destroyed.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop().pause();
                // The intent is removed from startedWith only when a screen remains to receive the
                // result.
                if (!stack.isEmpty()) deliverResult(done.get(), startedWith.remove(done.get()), stack.peek().get());
                if (!stack.isEmpty()) stack.peek().restart().resume();
                done.stop().destroy();
                changed = true;
            }
            if (changed) {
                quiet = 0;
            } else {
                quiet++;
                sleep(40);
            }
        }
        return this;
    }

    /** Hands a finished activity's result to the one that started it for a result, as Android does. */
    private static void deliverResult(Activity done, Intent asked, Activity caller) {
        // A screen that finished with neither a result code nor data set passes nothing back to
        // its caller.
        if (shadowOf(done).getResultCode() == Activity.RESULT_CANCELED && shadowOf(done).getResultIntent() == null) return;
        try {
            // receiveResult matches asked against the intents Robolectric recorded with their
            // request codes, which is why the app's own intent is kept rather than the copy
            // buildActivity altered.
            shadowOf(caller).receiveResult(asked, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result goes back
        }
    }

    /** Runs the services the app started, as Android would, and serves their binders to bindService. */
    private boolean startServices() {
        boolean changed = false;
        // Drains every queued startService; each delivered intent counts as a change for settle.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) {
            // A component is expected on every service intent; its class name both keys the map
            // and names the class that is built.
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    // create runs only the first time a class starts; later starts of the same
                    // service only reach startCommand.
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
                // onBind is called once, here, and its binder is registered for the bare
                // component, so a bindService intent naming that component connects to it.
                IBinder binder = service.get().onBind(intent);
                if (binder != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(intent.getComponent()), intent.getComponent(), binder);
            }
            // The second argument is the start id, here the number of services known so far, e.g.
            // 2 once two service classes have started.
            service.withIntent(intent).startCommand(0, services.size());
        }
        return changed;
    }

    /** Lets host time pass (the clock, the main looper's delayed tasks), then settles. */
    public AppHost pass(long millis) {
        // Time moves in slices of at most 500 ms with a settle after each, so delayed tasks fire
        // and their effects follow in order: pass(1200) runs 500, 500, then 200 ms.
        for (long step = 0; step < millis; step += 500) {
            ShadowLooper.idleMainLooper(Math.min(500, millis - step), TimeUnit.MILLISECONDS);
            settle();
        }
        return this;
    }

    /** Gives the phone a network with internet access (on), or takes it away (off), as the ConnectivityManager reports it. */
    public AppHost online(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // This flag is what isDefaultNetworkActive reports; the capabilities below are what the
        // active network claims.
        shadowOf(cm).setDefaultNetworkActive(on);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        // Off keeps the network but strips its internet capability, so code that checks
        // NET_CAPABILITY_INTERNET sees no internet.
        if (on) shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // With no active network there is nothing to attach capabilities to, and only the
        // default-network flag changes.
        if (cm.getActiveNetwork() != null) shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return settle();
    }

    /**
     * Searches the front-most window first: a showing popup wins over a showing dialog, which wins
     * over the activity; if that window lacks the view, the activity's own tree is searched.
     */
    public View find(String idOrText) {
        View root = current().getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) root = popup.getContentView().getRootView();
        View view = find(root, idOrText);
        // The fallback runs only when a dialog or popup was searched first.
        if (view == null && root != current().getWindow().getDecorView()) view = find(current().getWindow().getDecorView(), idOrText);
        if (view == null) throw new IllegalArgumentException("no view " + idOrText + " on " + current().getClass().getSimpleName());
        return view;
    }

    /**
     * Depth-first with children in order, and the first match wins; a view that is not VISIBLE
     * hides its whole subtree, so invisible or gone views are never found.
     */
    private View find(View view, String idOrText) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A match is either the resource entry name of the id (e.g. btn_register) or the exact
        // full text of a TextView, so a button can also be named by its label.
        if (idOrText.equals(idName(view)) || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) return found;
            }
        }
        return null;
    }

    public AppHost tap(String idOrText) {
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // performClick calls the click handling directly; no touch events are simulated.
        view.performClick();
        return settle();
    }

    public AppHost type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return settle();
    }

    public AppHost back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog gets the back press first, as on a phone; otherwise the activity does.
        if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
        else current().onBackPressed();
        return settle();
    }

    private String idName(View view) {
        // Ids whose top byte is zero, such as those View.generateViewId returns, belong to no
        // resource table, so no name is looked up; the catch covers ids missing from the
        // resources.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Prints the current screen: activity, visible texts with their ids, dialog, popup, toast; and saves a screenshot. */
    public AppHost show(String step) {
        Activity activity = current();
        // A step that leaves no activity prints only this line and takes no screenshot.
        out.println("== " + step + " -> " + (activity == null ? "(no activity)" : activity.getClass().getName()));
        if (activity == null) return this;
        texts(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("  [dialog " + dialog.getClass().getSimpleName() + "]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.println("  [popup]");
            texts(popup.getContentView(), "    ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // A toast prints only when its text differs from the last one printed, so a toast that
        // stays the latest is not repeated on later steps.
        if (toast != null && !toast.equals(lastToast)) out.println("  [toast] " + toast);
        lastToast = toast;
        // Only the activity's window is drawn; a dialog or popup is listed but not pictured.
        screenshot(activity.getWindow().getDecorView(), step);
        return this;
    }

    private void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A non-empty text prints with its id when it has one; any other view prints only if
        // clickable and named, e.g. #btn_back (ImageView); children share the indent, so the
        // listing is flat.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = idName(view);
            out.println(indent + (id == null ? "" : "#" + id + " ") + "\"" + ((TextView) view).getText() + "\"");
        } else if (view.isClickable() && idName(view) != null) {
            out.println(indent + "#" + idName(view) + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private void screenshot(View root, String step) {
        // With no folder, or a root not yet laid out, no screenshot is taken rather than a
        // zero-sized bitmap.
        if (shots == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        shots.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Numbered by the running counter and named after the current screen: the third shot on
        // MainActivity becomes 03-MainActivity.png.
        File file = new File(shots, String.format("%02d-%s.png", ++shot, current().getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            out.println("  [screenshot] " + file);
        } catch (java.io.IOException e) {
            // A failed write is printed and the run goes on.
            out.println("  [screenshot failed] " + e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller to see; settle goes on regardless.
            Thread.currentThread().interrupt();
        }
    }
}
