package app.core;

import app.accessibility.AccessibilityActionHandler;
import app.accessibility.NodeInfo;
import app.accessibility.NodeProviderImpl;
import app.barcode.BarcodeResult;
import app.ble.support.BleReconnector;
import app.ble.support.EventDetails;
import app.ble.support.EventFactory;
import app.ble.support.Failures;
import app.ble.support.Request;
import app.ble.support.StringUtils;
import app.compat.ContentInfoHelper;
import app.coroutines.ResumeCallback;
import app.data.KeyedEntry;
import app.dataaccess.UserDaoImpl;
import app.dispatch.CallbackAdapter;
import app.error.ErrorConsumer;
import app.error.ExecutorHolder;
import app.http.BodyConverter;
import app.http.CallInvocation;
import app.http.HttpCall;
import app.http.HttpCallback;
import app.http.HttpResponse;
import app.http.body.BodyWrapper;
import app.menu.MenuCallback;
import app.menu.MenuData;
import app.menu.MenuPresenterCallback;
import app.menu.SubMenuImpl;
import app.mlkit.BarcodeModel;
import app.net.auth.ApiClient;
import app.net.auth.ResponseMapper;
import app.reflect.Preconditions;
import app.rx.android.MainSchedulers;
import app.rx.disposables.Subscription;
import app.rx.disposables.SubscriptionSet;
import app.rx.schedulers.RxSchedulers;
import app.support.ObjectFactory;
import app.support.ResultSink;
import app.support.StateCallback;
import app.support.ViewCommand;
import app.tasks.TaskListener;
import app.view.ContentInfoBuilder;
import app.view.ContentInfoData;
import app.view.InsetsListener;
import app.view.ViewTagCache;
import app.view.WindowInsetsWrapper;

import android.animation.Animator;
import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.c0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowAskRequest;
import com.quanerix.cgmblelib.network.entity.follow.Notice;
import com.norvefen.oversea.activity.mainbar.share.ShareListActivity;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import kotlin.KotlinNullPointerException;
import kotlin.Result;

import retrofit2.HttpException;

/**
 * What target holds decides which methods work. Each method casts target to the one type it
 * expects, so calling a method meant for a different target type throws ClassCastException.
 */
public class RequestWrapper implements HttpCallback, BodyConverter, TaskListener, StateCallback, ViewCommand,
        ObjectFactory, ContentInfoBuilder, InsetsListener, EventFactory, BarcodeResult, MenuPresenterCallback, c0_2,
        MenuCallback, AccessibilityActionHandler, com.google.android.material.internal.x_2 {

    public Object target;

    public RequestWrapper(Object target) {
        this.target = target;
    }

    /**
     * 8 gives an ExecutorHolder, 9 a latch, 14 a node provider bound to this instance, and any
     * other value a LinkedHashMap keyed by Long.
     */
    public RequestWrapper(int type) {
        switch (type) {
            case 8:
                this.target = new ExecutorHolder(12);
                return;
            case 9:
                // With a count of one, the first onSuccess, onFailure or onCanceled releases
                // waiters. Later countDown calls have no effect.
                this.target = new CountDownLatch(1);
                return;
            case 14:
                this.target = new NodeProviderImpl(this);
                return;
            default:
                this.target = new LinkedHashMap<>();
                return;
        }
    }

    public RequestWrapper(ClipData clipData, int source) {
        this.target = ContentInfoHelper.createBuilder(clipData, source);
    }

    /**
     * The collection is created as non-hierarchical (false).
     */
    public static RequestWrapper obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new RequestWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    /**
     * Sends 1 to accept or 2 to decline the notice at position. Negative or out-of-range positions
     * do nothing. The request runs on the io scheduler and its result is handled on the main
     * thread. The subscription is added to the dao's set.
     */
    public void respondToFollowRequest(int position, boolean accept) {
        if (position > -1) {
            ShareListActivity activity = (ShareListActivity) this.target;
            if (position < activity.noticeList.size()) {
                UserDaoImpl dao = ApiClient.dao;
                FollowAskRequest request = new FollowAskRequest(
                        ((Notice) activity.noticeList.get(position)).getRelationalId(), accept ? 1 : 2,
                        activity.followerId);
                CallbackAdapter onSuccess = new CallbackAdapter(14, this);
                String json = ((Gson) dao.gson).toJson(request);
                BeanRequest beanRequest = new BeanRequest(13);
                beanRequest.setAES(json);
                Subscription subscription = ((InterfaceRequest) dao.api).request(beanRequest)
                        .subscribeOn(RxSchedulers.ioScheduler).map(new ResponseMapper(dao, 6))
                        .observeOn(MainSchedulers.mainThread()).subscribe(onSuccess, new ErrorConsumer(14));
                ((SubscriptionSet) dao.disposables).add(subscription);
            }
        }
    }

    /**
     * Always returns false.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuData menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuImpl) {
            ((SubMenuImpl) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((androidx.appcompat.widget.l_2) this.target).k;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public ContentInfoData build() {
        return new ContentInfoData(new ExecutorHolder(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public BleReconnector createEvent() {
        Request request = new Request(1);
        request.payload = BarcodeModel.isBundled() ? zzra.TYPE_THICK : zzra.TYPE_THIN;
        ExecutorHolder executorHolder = new ExecutorHolder(10);
        executorHolder.value = (zzrb) this.target;
        request.tags = new EventDetails(executorHolder);
        return new BleReconnector(request, 0);
    }

    /**
     * Each inset is tracked only when its flag (k0, l0, m0) is set. The bottom inset is recorded
     * without relayout. Only a changed left or right inset cancels both animators and calls I()
     * then H(). The insets are always returned unchanged.
     */
    @Override
    public WindowInsetsWrapper c(View view, WindowInsetsWrapper insets,
            com.google.android.material.internal.y_2 padding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.target;
        if (bottomAppBar.k0) {
            bottomAppBar.q0 = insets.getBottomInset();
        }
        boolean rightChanged = false;
        boolean leftChanged = false;
        if (bottomAppBar.l0) {
            leftChanged = bottomAppBar.s0 != insets.getLeftInset();
            bottomAppBar.s0 = insets.getLeftInset();
        }
        if (bottomAppBar.m0) {
            rightChanged = bottomAppBar.r0 != insets.getRightInset();
            bottomAppBar.r0 = insets.getRightInset();
        }
        if (leftChanged || rightChanged) {
            Animator animator = bottomAppBar.g0;
            if (animator != null) {
                animator.cancel();
            }
            Animator animator2 = bottomAppBar.f0;
            if (animator2 != null) {
                animator2.cancel();
            }
            bottomAppBar.I();
            bottomAppBar.H();
        }
        return insets;
    }

    /**
     * Moves to the next page only while viewPager.x is true, but always reports the action as
     * handled.
     */
    @Override
    public boolean perform(View view) {
        int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
        UserDaoImpl userDaoImpl = (UserDaoImpl) this.target;
        ViewPager2 viewPager = (ViewPager2) userDaoImpl.extra;
        if (viewPager.x) {
            viewPager.c(nextItem);
        }
        return true;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        appBarLayout.getClass();
        WeakHashMap weakHashMap = ViewTagCache.cache;
        // Insets are kept only when the bar fits system windows, otherwise null is stored.
        // Relayout happens only when the stored value changes.
        WindowInsetsWrapper newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.m, newInsets)) {
            appBarLayout.m = newInsets;
            // Drawing stays enabled only when v is non-null and there is a positive top inset.
            appBarLayout.setWillNotDraw(!(appBarLayout.v != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public String getDisplayValue() {
        return ((zzu) this.target).i;
    }

    @Override
    public int getFormat() {
        return ((zzu) this.target).g;
    }

    /**
     * Always reports the item as not handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuData menu, MenuItem menuItem) {
        ExecutorHolder callback = ((Toolbar) this.target).U;
        return false;
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * The box is the min/max of the corner points. For example, (2,5), (8,1) and (4,9) give
     * Rect(2,1,8,9). It is null when there are no corner points.
     */
    @Override
    public Rect getBoundingBox() {
        zzu barcode = (zzu) this.target;
        if (barcode.k != null) {
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int top = Integer.MAX_VALUE;
            int bottom = Integer.MIN_VALUE;
            int index = 0;
            while (true) {
                Point[] points = barcode.k;
                if (index < points.length) {
                    Point point = points[index];
                    left = Math.min(left, point.x);
                    right = Math.max(right, point.x);
                    top = Math.min(top, point.y);
                    bottom = Math.max(bottom, point.y);
                    index++;
                } else {
                    return new Rect(left, top, right, bottom);
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public int getValueFormat() {
        return ((zzu) this.target).j;
    }

    @Override
    public Point[] getCornerPoints() {
        return ((zzu) this.target).k;
    }

    /**
     * While the overflow is not showing, any element in toolbar.M.b makes this throw the error
     * from StringUtils.iteratorError before U is notified.
     */
    @Override
    public void onMenuModeChange(MenuData menu) {
        Toolbar toolbar = (Toolbar) this.target;
        androidx.appcompat.widget.l_2 presenter = toolbar.g.z;
        boolean overflowShowing = false;
        if (presenter != null && presenter.m()) {
            overflowShowing = true;
        }
        if (!overflowShowing) {
            Iterator it = toolbar.M.b.iterator();
            if (it.hasNext()) {
                throw StringUtils.iteratorError(it);
            }
        }
        ExecutorHolder callback = toolbar.U;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    /**
     * Wraps the delegate's result, so a null conversion becomes Optional.empty() rather than null.
     */
    @Override
    public Object convert(Object obj) {
        BodyWrapper body = (BodyWrapper) obj;
        return Optional.ofNullable(((BodyConverter) this.target).convert(body));
    }

    /**
     * call must be non-null. The throwable is delivered to the continuation as a failed Result.
     */
    @Override
    public void onFailure(HttpCall call, Throwable throwable) {
        Preconditions.checkParameterNotNull(call, "call");
        Result.Failure failure = Failures.create(throwable);
        ((ResumeCallback) this.target).resume(failure);
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void q(int value) {
    }

    /**
     * The element type comes from the first type argument. A raw type or a non-Class argument,
     * such as a type variable, throws JsonIOException.
     */
    @Override
    public Object construct() {
        Type type = (Type) this.target;
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Keyed by the first key only. The first entry for a key wins and keeps its insertion
     * position. Entries with no keys are ignored.
     */
    public void putIfAbsent(KeyedEntry entry) {
        long[] keys = entry.keys;
        if (keys.length > 0) {
            Map map = (LinkedHashMap) this.target;
            if (map.containsKey(Long.valueOf(keys[0]))) {
                return;
            }
            map.put(Long.valueOf(entry.keys[0]), entry);
        }
    }

    public void setNullResult() {
        ((ResultSink) ((ExecutorHolder) this.target).value).setResult(null);
    }

    public NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, flags);
    }

    public NodeInfo findFocus(int focus) {
        return null;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    /**
     * A successful response with a body resumes with the body. A successful response with a null
     * body resumes with a KotlinNullPointerException failure naming the declaring class and
     * method. A non-success status resumes with an HttpException failure.
     */
    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        Object body;
        Preconditions.checkParameterNotNull(call, "call");
        boolean successful = response.rawResponse.isSuccessful();
        ResumeCallback callback = (ResumeCallback) this.target;
        if (successful) {
            Object obj = response.body;
            if (obj != null) {
                body = obj;
            } else {
                Request request = call.request();
                request.getClass();
                Object invocation = CallInvocation.class.cast(((Map) request.tags).get(CallInvocation.class));
                // Without a CallInvocation tag this throws instead of resuming the callback.
                if (invocation == null) {
                    Preconditions.throwNullPointer();
                    throw null;
                }
                Method method = ((CallInvocation) invocation).method;
                Preconditions.checkValueNotNull(method, "method");
                Class declaringClass = method.getDeclaringClass();
                Preconditions.checkValueNotNull(declaringClass, "method.declaringClass");
                String message = "Response from " + declaringClass.getName() + "." + method.getName()
                        + " was null but response body type was declared as non-null";
                body = Failures.create(new KotlinNullPointerException(message));
            }
        } else {
            body = Failures.create(new HttpException(response));
        }
        callback.resume(body);
    }

    /**
     * The root menu is not handled here. For a sub-menu, its item id is stored in E before
     * delegating. The result is false when no callback is set.
     */
    @Override
    public boolean onOpenSubMenu(MenuData menu) {
        androidx.appcompat.widget.l_2 presenter = (androidx.appcompat.widget.l_2) this.target;
        MenuData rootMenu = presenter.i;
        if (menu == rootMenu) {
            return false;
        }
        presenter.E = ((SubMenuImpl) menu).item.itemId;
        MenuPresenterCallback callback = presenter.k;
        return callback != null ? callback.onOpenSubMenu(menu) : false;
    }

    /**
     * Leaves target null.
     */
    public RequestWrapper() {
    }
}
